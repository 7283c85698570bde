/*
 * Drives PlatformApi end to end against a BackendServer on loopback. setUp starts the server and
 * creates one preferences DataStore in a per-test temporary folder. It wires the SystemIdStore and
 * TokenRepository over that DataStore into the HeaderInterceptor that every PlatformApi request
 * passes through. Tests sign in through the SMS flow, store the returned jwt in TokenRepository,
 * and read it back as the Authorization header of the last request the server saw. Some changes
 * only the server side can make, such as paying an order or adding a fine, so tests make those
 * through the server's backend object directly.
 */
package app.network

import testing.SYSTEM
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.area.SystemIdStore
import app.area.TokenRepository
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.DiscountCodeServerError
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.OrderType
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.PhoneVerificationError
import no.talrebex.jalritia.model.PhoneVerificationErrorCode
import no.talrebex.jalritia.model.PhoneVerificationRateLimitError
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.io.File

/**
 * PlatformApi as the app builds it (SwitchingProvider: a HeaderInterceptor over the SystemIdStore
 * and TokenRepository of one preferences DataStore), against the backend stand-in on loopback.
 * A plain Application hosts it: the network layer needs none of App's start-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlatformApiTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = BackendServer(0)
    /**
     * A getter, so it reads server.backend at each use rather than once at construction.
     */
    private val backend get() = server.backend
    private lateinit var tokens: TokenRepository
    private lateinit var api: PlatformApi

    @Before fun setUp() {
        server.start()
        // One DataStore instance serves both stores. DataStore allows only one active instance per
        // file, so a second create over the same file would fail once both were used.
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        tokens = TokenRepository(prefs)
        val systems = SystemIdStore(prefs).apply { systemId = SYSTEM } // the city the rider picked
        api = PlatformApi(server.graphqlUrl, HeaderInterceptor(systems, tokens))
    }

    @After fun tearDown() = server.stop()

    /**
     * Reads the header of the most recent request only, so call it straight after the request in
     * question. It is null when that request carried none.
     */
    private fun authorization() = server.lastRequestHeaders.getFirst("Authorization")

    /**
     * Runs [block] to completion in runBlocking and returns what it threw, cast to T; the reified
     * T makes the as? check real at run time. A block that throws nothing gives null, which fails
     * the cast too. The test then fails with an AssertionError naming what came instead, carrying
     * it as the cause.
     */
    private inline fun <reified T : Throwable> thrown(noinline block: suspend () -> Unit): T =
        runCatching { runBlocking { block() } }.exceptionOrNull().let {
            it as? T ?: throw AssertionError("expected ${T::class.simpleName}, got $it", it)
        }

    /** Signs a new rider up through the SMS code and stores the jwt as the app does. */
    private suspend fun signIn(phone: String = "+4791234567"): User {
        // The returned wrapper's value is the verification session id that verifySmsCode needs
        // along with the code. lastSmsCode reads the code the backend recorded for this phone, and
        // !! fails the test if none was sent.
        val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
        val auth = api.verifySmsCode(backend.lastSmsCode(phone)!!, sid, emptyList())
        // Storing the token is what makes later requests carry the Authorization header.
        tokens.setApiToken(auth.token)
        return auth.user
    }

    /** Signs in and gets a day pass (voucher); the subscription's id. */
    private suspend fun signInWithPass(): String {
        signIn()
        // FREEDAY is redeemed in SYSTEM. Both !! fail the test at once if the code gave no
        // subscription, or one without an id.
        return api.redeemValueCode(SYSTEM, "FREEDAY", false).subscription!!.id!!
    }

    @Test fun signIn_verifiesTheSmsCodeAndSendsTheJwt() = runBlocking {
        val phone = "+4791234567"
        val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
        val code = backend.lastSmsCode(phone)!!
        // Shifts every digit by one modulo 10, so each position differs from the real code: "1239"
        // becomes "2340".
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        assertEquals(PhoneVerificationErrorCode.ERR_INVALID_PHONE_VERIFICATION_CODE,
            thrown<PhoneVerificationError> { api.verifySmsCode(wrong, sid, emptyList()) }.errorCode)

        val auth = api.verifySmsCode(code, sid, emptyList())
        tokens.setApiToken(auth.token)
        assertEquals(phone, api.getUser().mobile)
        // The header checked is the one sent with getUser, the last request: "Bearer " followed by
        // the stored jwt.
        assertEquals("Bearer ${auth.token}", authorization())
    }

    @Test fun missingToken_sendsNoAuthorizationHeader() = runBlocking {
        // The fresh DataStore holds no token, so this request must go out with no Authorization
        // header at all.
        api.getSystemMetadata(SYSTEM)
        assertNull(authorization())
    }

    @Test fun systemAndStations() = runBlocking {
        assertEquals("Demo City", api.getSystemMetadata(SYSTEM).cityName)
        // The first argument is only the failure message, the toggles printed.
        assertTrue(api.getServerFeatureToggles(SYSTEM).toString(), api.getServerFeatureToggles(SYSTEM).pauseTripEnabled)
        assertEquals(listOf("area-harbour"), api.getAreas().map { it.id })
        val stations = api.getStations(SYSTEM, false)
        assertEquals(listOf("st1", "st2", "st3", "st4"), stations.map { it.remoteId })
        assertEquals("Central Square", stations[0].title)
        assertEquals(3, stations[0].availability.availableVehicles)
    }

    @Test fun vehiclesAndReservation() = runBlocking {
        val subscriptionId = signInWithPass()
        assertEquals(listOf("veh109", "veh110"), api.getFreeFloatingVehicles(SYSTEM).map { it.id })
        // Dock group st1 returns three vehicles, matching the availableVehicles of st1, the first
        // station above.
        assertEquals(3, api.getDockGroupVehicles("st1", null).size)
        assertEquals("veh101", api.getVehicleById("QR101").id)

        val reservation = api.reserveVehicle("veh109", subscriptionId)
        assertEquals("veh109", api.getVehicleReservation()!!.vehicle!!.id)
        assertTrue(api.cancelReservation(reservation.reservationId))
        // A cancelled reservation may still be returned, only marked ended. takeUnless maps an
        // ended one to null, so both no reservation and an ended one pass.
        assertNull(api.getVehicleReservation()?.takeUnless { it.isEnded })
    }

    @Test fun trip_fromStartToEnd() = runBlocking {
        val subscriptionId = signInWithPass()
        // Zero delay lets the start return without the backend's unlock wait.
        backend.unlockDelay = java.time.Duration.ZERO
        val trip = api.startTripWithVehicle(subscriptionId, "veh101", null)
        assertEquals(trip.id, api.getTripId())
        assertEquals(Trip.TripStatus.IN_PROGRESS, api.fetchTrip(SYSTEM, trip.id).tripStatus)
        api.pauseTrip(trip.id, null)

        val ended = api.endVirtualTrip(trip.id, "st2", null)
        // Checked on the backend's own vehicle state: ending the trip at st2 must have moved
        // veh101 there.
        assertEquals("st2", backend.vehicles["veh101"]!!.stationId)
        assertTrue(ended.toString(), ended.isEnded)
        // rateTrip returns the rating the server stored, here the 5 given.
        assertEquals(5, api.rateTrip(trip.id, 5))
    }

    @Test fun productsAndOrders_withDiscountCode() = runBlocking {
        signIn()
        assertEquals("Day pass", api.getProduct("prod-day").name)
        val order = api.createOrder("prod-day")
        assertEquals(49.0, order.amount, 0.001)
        // WELCOME20 brings the 49.0 order to 29.0, and revoking it restores 49.0 on the same
        // order.
        assertEquals(29.0, api.applyDiscount(order.orderId, "WELCOME20").amount, 0.001)
        assertEquals(49.0, api.revokeDiscount(order.orderId).amount, 0.001)
        // The list half of the pair; its one order must be of type SUBSCRIPTION.
        assertEquals(listOf(OrderType.SUBSCRIPTION), api.getOrders(0, 10).second.map { it.type })
    }

    @Test fun walletTopUp_staysUnpaidUntilTheBillingServicePaysIt() = runBlocking {
        signIn()
        assertTrue(api.fetchUser(enableWallet = true).hasWalletEnabled())
        val order = api.createTopUpOrder(100.0)
        assertTrue(api.checkout(order.orderId, false, PaymentMethodType.CARD).redirectUrl.startsWith(server.url))
        // The order token, not the order id, is what getPaymentStatus looks up.
        val token = api.getOrders(0, 10).second.single().orderToken
        assertTrue(api.getPaymentStatus(token, PaymentDocumentType.ORDER) is AsyncProcessCompletionPending)
        assertEquals(0.0, api.getUser().walletBalance(), 0.001)

        // Only this server-side step pays the order. Before it, the status is pending and the
        // balance 0.0. After it, the status is completed, the balance 100.0, and a single 100.0
        // transaction appears.
        backend.markOrderPaid(order.orderId)
        assertTrue(api.getPaymentStatus(token, PaymentDocumentType.ORDER) is AsyncProcessCompleted)
        assertEquals(100.0, api.getUser().walletBalance(), 0.001)
        assertEquals(100.0, api.getTransactions(0, 10).second.single().amount, 0.001)
    }

    @Test fun invoices() = runBlocking {
        val rider = signIn()
        // The fine is added on the backend for this rider's id. The API must then list exactly it,
        // matched by token and with its 50.0 total.
        val fine = backend.addFineInvoice(rider.id!!.value, 50.0, "Parking outside a station")
        val invoice = api.getInvoices(0, 10).second.single()
        assertEquals(fine.token, invoice.token)
        assertEquals(50.0, invoice.totalCost, 0.001)
    }

    @Test fun partnerAccount_milanAtmAttachAndDetach() = runBlocking {
        signIn()
        // Attaching adds one entry to the user's partnerAccounts. Detaching returns the partner id
        // and leaves none.
        val card = api.attachMilanAtmCard(MilanAtmInput(12345, "SN-0042", "RSSMRA80A01F205X"))
        assertEquals("SN-0042", card.serialNumber)
        assertEquals(1, api.getUser().partnerAccounts.size)
        assertEquals(PartnerId.MILAN_ATM, api.detachPartnerAccount(PartnerId.MILAN_ATM))
        assertEquals(0, api.getUser().partnerAccounts.size)
    }

    @Test fun unionResults_mapToTheirModels() = runBlocking {
        signIn()
        val order = api.createTopUpOrder(10.0)
        // Marking the order failed on the server must surface as AsyncProcessFailed.
        backend.markOrderFailed(order.orderId)
        val token = api.getOrders(0, 10).second.single().orderToken
        assertTrue(api.getPaymentStatus(token, PaymentDocumentType.ORDER) is AsyncProcessFailed)

        val phone = "+4790000000"
        // A phone used by no other request in this test. Three requests pass, and the fourth gets
        // the rate-limit error, whose blockedDuration must lie within 1 to 60 whole seconds.
        repeat(3) { api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()) }
        val limited = thrown<PhoneVerificationRateLimitError> { api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()) }
        assertTrue(limited.blockedDuration.inWholeSeconds in 1..60)
    }

    @Test fun errorResults_mapToTheAppsErrorTypes() = runBlocking {
        val subscriptionId = signInWithPass()
        assertEquals(UipPlatformError.ServerErrorCode.ERR_SUBSCRIPTION_INACTIVE,
            thrown<UipPlatformError> { api.startTripWithVehicle("sub-none", "veh101", null) }.serverErrorCode)
        val trip = api.startTripWithVehicle(subscriptionId, "veh109", null)
        // The test's point outside the stations: 60.5, 11.5 with 5 m accuracy. Ending the trip
        // there must give ERR_NO_AVAILABLE_DOCKS.
        val outside = DefinedUserLocation(60.5, 11.5, 5f, System.currentTimeMillis())
        assertEquals(UipPlatformError.ServerErrorCode.ERR_NO_AVAILABLE_DOCKS,
            thrown<UipPlatformError> { api.endTrip(trip.id, outside) }.serverErrorCode)
        // A fresh order is created only to have NOPE rejected with DiscountCodeServerError.
        thrown<DiscountCodeServerError> { api.applyDiscount(api.createOrder("prod-day").orderId, "NOPE") }
        // Without this, the lambda's last value would be the caught exception. The test method
        // would then return a non-void type, which JUnit 4 rejects.
        Unit
    }
}
