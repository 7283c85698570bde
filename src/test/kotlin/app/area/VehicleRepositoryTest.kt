/*
 * Signs a rider up against a local server, then looks vehicles up by QR code and checks what the
 * repository remembers.
 */
package app.area

import testing.SYSTEM
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.currency.NetworkStateHolder
import app.network.HeaderInterceptor
import app.network.PlatformApi
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.AuthVerificationMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.io.File

/** Vehicle lookup by QR code against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = BackendServer(0)

    @After fun tearDown() = server.stop()

    @Test fun fetchQrVehicle_findsTheVehicleAndRemembersTheCode() = runBlocking {
        server.start()
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        val tokens = TokenRepository(prefs)
        val systems = SystemIdStore(prefs).apply { systemId = SYSTEM }
        // Built before sign-in, with the same tokens instance that receives the api token below.
        val api = PlatformApi(server.graphqlUrl, HeaderInterceptor(systems, tokens))
        val phone = "+4791234567"
        // The sign-up request returns an id whose value goes with the code, and the server records
        // the SMS code it sent.
        val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
        // The recorded code is read back and exchanged for the api token; if no code was recorded,
        // !! fails the test.
        tokens.setApiToken(api.verifySmsCode(server.backend.lastSmsCode(phone)!!, sid, emptyList()).token)

        val vehicles = VehicleRepository(NetworkStateHolder(ApplicationProvider.getApplicationContext()), systems, api)
        assertEquals("veh101", vehicles.fetchQrVehicle("QR101").id)
        assertEquals("QR101", vehicles.qrToVehicle!!.qrCode)
        // An unknown code makes fetchQrVehicle throw, and runCatching captures the failure.
        assertTrue(runCatching { vehicles.fetchQrVehicle("QR-NONE") }.isFailure)
        // The failed lookup leaves the earlier remembered vehicle in place.
        assertEquals("veh101", vehicles.qrToVehicle!!.vehicle.id)
    }
}
