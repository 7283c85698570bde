package scan

/** What a scanned QR code names (a deeplink destination, e.g. app.graphql.VehicleQrCode). */
typealias ScannedCode = app.graphql.DeeplinkDestination
