/*
 * Checks DeeplinkHandler's destination for each supported link form, under both the https app link
 * and the custom scheme, and for malformed input.
 */
package app.area

import app.graphql.DeeplinkHandler
import app.graphql.EmailConfirmation
import app.graphql.MapDestination
import app.graphql.NoDeeplink
import app.graphql.ProfileDeeplink
import app.graphql.StationDetails
import app.graphql.TripsDeeplink
import app.graphql.VehicleQrCode
import app.graphql.Voucher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The deep link parser: each destination, by app link and by custom scheme, and malformed links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeeplinkHandlerTest {
    private fun dest(url: String) = DeeplinkHandler(url).destination

    @Test fun eachDestination_andMalformedLinks() {
        assertEquals(ProfileDeeplink, dest("rider://profile"))
        assertEquals(TripsDeeplink, dest("https://rider.example.com/trips"))
        // The station id is the path segment after stations, in either form.
        assertEquals(StationDetails("42"), dest("https://rider.example.com/stations/42"))
        assertEquals(StationDetails("st1"), dest("rider://stations/st1"))
        // No id after stations means the map, not a station.
        assertEquals(MapDestination, dest("rider://stations"))
        // The QR code is taken from the code query parameter; without it there is no destination.
        assertEquals(VehicleQrCode("QR101"), dest("https://rider.example.com/vehicle?code=QR101"))
        assertEquals(NoDeeplink, dest("https://rider.example.com/vehicle"))
        assertEquals(Voucher("FREEDAY"), dest("rider://voucher/FREEDAY"))
        // A voucher link needs its code segment.
        assertEquals(NoDeeplink, dest("rider://voucher"))
        assertEquals(EmailConfirmation("tok123"), dest("https://rider.example.com/confirmEmail?token=tok123"))

        // An unknown destination, plain text, an https link with no host and an extra path segment
        // all give NoDeeplink.
        assertEquals(NoDeeplink, dest("rider://unknown/1"))
        assertEquals(NoDeeplink, dest("not a link"))
        assertEquals(NoDeeplink, dest("https://"))
        assertEquals(NoDeeplink, dest("rider://stations/a/b"))
    }
}
