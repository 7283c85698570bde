package app.graphql

/**
 * Where a deep link leads. StationDetails, EmailConfirmation, VehicleQrCode and the other
 * destinations of a Deeplink extend it.
 */
abstract class DeeplinkDestination
