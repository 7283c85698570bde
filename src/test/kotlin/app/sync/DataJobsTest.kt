/*
 * Runs the app's data layer under Robolectric against the backend rule. A test sets up a rider on
 * the backend, reports connectivity, starts one entry point (the cold start task, the splash
 * screen or the main activity), then checks repositories, sync flags and fragments. Helpers
 * prepare shared state: startTrip and storedReservation put a pass, a trip or a reservation on the
 * backend, and forget wipes in-memory fields so the app behaves as a new process would. Time-bound
 * behaviour, such as the client-info limit or the reservation poller's interval, happens only when
 * a test advances the main looper's clock.
 */
package app.sync

import testing.SYSTEM
import android.os.Looper
import androidx.lifecycle.LiveData
import app.currency.LocationHolder
import app.reservation.ActiveReservationBannerFragment
import java.time.Duration
import app.graphql.ColdStartTask
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend.StartResult
import stubs.backend.RiderState
import testing.Backend
import testing.app
import testing.started
import testing.idleUntil
import testing.settle
import testing.startFromSplash
import no.talrebex.jalritia.ui.splash.SplashActivity

/** The data layer's jobs as the app runs them: cold start, sync, kill switch, logout, stations, reservation polling. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {

    @get:Rule
    val backend = Backend()


    @Before
    fun setUp() {
        started()
    }

    /**
     * Reports the connection to the app's network state holder under the tag "test". With false
     * the app sees itself offline, which the offline sync test needs before the splash screen
     * starts.
     */
    private fun online(on: Boolean = true) = app().networkStateHolder.logConnectivity("test", on)

    /** A day pass for [rider] and a trip on a free-floating vehicle; the trip's id. */
    private fun startTrip(rider: RiderState): String {
        val state = backend.state
        state.redeemValueCode(rider, "FREEDAY")
        // The day pass must be redeemed first, because the trip is started on the active
        // subscription's id; without a pass the !! throws.
        val started = state.startTripWithVehicle(rider, state.activeSubscription(rider)!!.id, "veh109", null)
        // The cast throws unless the backend accepted the trip, so a refused start fails the
        // calling test here rather than at a later assertion.
        return (started as StartResult.Ok).trip.id
    }

    /**
     * Sets a private field to null by reflection. getDeclaredField sees only fields declared on
     * the holder's own class, so a renamed or inherited field throws NoSuchFieldException.
     */
    private fun forget(holder: Any, field: String) =
        holder.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(holder, null)

    /**
     * A LiveData built from transformations only computes while it has an active observer; the
     * empty forever-observer keeps it active so the test can read value directly.
     */
    private fun <T> LiveData<T>.observed(): LiveData<T> = apply { observeForever { } }

    @Test
    fun coldStart_restoresStoredTokenUserAndTrip() = runBlocking {
        val rider = backend.signIn()
        val app = app()
        val tripId = startTrip(rider)
        // The trip is put into the repository first, so that its stores hold it when the in-memory
        // copies are wiped below.
        app.tripRepository.updateTrip(backend.api().fetchTrip(SYSTEM, TripId(tripId)))
        // What lives only in memory is forgotten, as in a new process; the stores keep the rest.
        forget(app.authRepository, "apiToken")
        app.tripRepository.trip = null
        forget(app.userRepository, "currentUser")

        // Runs the cold start inside the surrounding runBlocking; the three assertions then read
        // only what it restored from the stores.
        ColdStartTask(app)()

        assertTrue(app.authRepository.hasApiToken())
        assertEquals(rider.id, app.userRepository.cachedUser?.id?.value)
        assertEquals(tripId, app.tripRepository.getTripId()?.value)
    }

    @Test
    fun syncAll_afterSignIn_fillsTheRepositoriesFromTheServer() {
        val rider = backend.signIn()
        val tripId = startTrip(rider)
        online()
        val sync = app().synchroniser
        // The launcher brings the app to the foreground, which runs the full sync.
        startFromSplash()
        // The areas are waited for first. The later checks read the other repositories without
        // waiting, except for the feature toggles on the next line.
        assertTrue(idleUntil { sync.areasRepository.areasFlow.value.isNotEmpty() })

        assertTrue(idleUntil { sync.featureTogglesRepository.isFreeFloatingEnabled() })
        assertEquals("Demo City", sync.systemRepository.metadata.cityName)
        assertEquals("Central Square", sync.stationsRepository.findStation("st1")?.title)
        assertEquals(rider.id, sync.userRepository.cachedUser?.id?.value)
        assertEquals(tripId, sync.tripRepository.getTripId()?.value)
        assertEquals(listOf("area-harbour"), sync.areasRepository.areasFlow.value.map { it.id })
    }

    @Test
    fun syncAll_offline_skipsEachStep() {
        backend.signIn()
        online(false)
        val sync = app().synchroniser
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle(20)

        // Not one of the three sync flags is set when the app starts offline, and the repositories
        // keep their empty state.
        assertFalse(sync.systemMetadataSynced.get() || sync.allStationsSynced.get() || sync.currentUserSynced.get())
        assertFalse(sync.featureTogglesRepository.isFreeFloatingEnabled())
        assertNull(sync.stationsRepository.findStation("st1"))
        assertTrue(sync.areasRepository.areasFlow.value.isEmpty())
    }

    @Test
    fun killSwitch_outdatedClient_promptsTheUpgrade() {
        backend.signIn()
        online()
        // Marks the app's own version name as outdated, so the kill switch check at the main
        // screen's start asks for an upgrade.
        backend.state.outdatedVersionNames += "7.4.0-example"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("APP_UPGRADE_REQUIRED_TAG") != null })
        // The upgrade prompt stops the sync, so the stations are never fetched.
        assertFalse(app().synchroniser.allStationsSynced.get())
    }

    @Test
    fun killSwitch_timeout_takesTheDefaultAndSyncs() {
        backend.signIn()
        online()
        backend.state.outdatedVersionNames += "7.4.0-example"
        // The server answers the client-info call only after 2500 ms, past the 2 s limit. The app
        // therefore takes its default and goes on with the sync.
        backend.state.clientInfoDelayMillis = 2500
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main looper's clock runs only when told: past the 2 s limit while the server still waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(idleUntil { app().synchroniser.allStationsSynced.get() })
        assertNull(main.supportFragmentManager.findFragmentByTag("APP_UPGRADE_REQUIRED_TAG"))
    }

    @Test
    fun logout_clearsUserTokenTripAndSyncFlags() {
        startTrip(backend.signIn())
        online()
        val app = app()
        startFromSplash()
        assertTrue(idleUntil { app.synchroniser.currentUserSynced.get() && app.tripRepository.trip != null })
        // The push token is read before logout. The last check waits for a different token, so
        // logout must replace the messaging token.
        val pushToken = FirebaseMessaging.getInstance().token.result

        app.logout2("test")

        assertTrue(idleUntil { !app.authRepository.hasApiToken() && app.userRepository.cachedUser == null })
        // Besides the in-memory check above, the token store itself must yield null.
        assertNull(runBlocking { app.authRepository.fetchApiToken() })
        assertNull(app.tripRepository.trip)
        // Both flags are reset, so a later sign-in runs the full sync again.
        assertFalse(app.synchroniser.currentUserSynced.get() || app.synchroniser.allStationsSynced.get())
        assertTrue(idleUntil { FirebaseMessaging.getInstance().token.result != pushToken })
    }

    @Test
    fun stations_nearbyAndSearch() {
        backend.signIn()
        online()
        val stations = app().synchroniser.stationsRepository
        runBlocking { stations.refreshStations() }
        val nearby = stations.nearbyStations.observed()
        val found = stations.filteredStations.observed()
        // The rider stands by the ferry, next to Harbour Front.
        (stations.locationLiveData as LocationHolder.LocationLiveData).send(DefinedUserLocation(59.9097, 10.7302, 5f, 0L))
        // The location is pushed straight into the holder's LiveData, which needs the cast to its
        // own type; the first nearby station must then be st2.
        assertEquals("st2", nearby.value?.first())

        stations.searchInput.value = "st1"
        assertTrue(idleUntil { found.value != null })
        // Searching for "st1" yields exactly these three vehicles. Only the set is compared, so
        // their order does not matter.
        assertEquals(setOf("veh101", "veh102", "veh103"), found.value!!.map { (it as Vehicle).id }.toSet())
    }

    /** A rider with a day pass and veh110 reserved, as the app has stored it. */
    private fun storedReservation(): Pair<RiderState, stubs.backend.ReservationState> {
        val rider = backend.signIn()
        online()
        val state = backend.state
        state.redeemValueCode(rider, "FREEDAY")
        // The cast throws unless the backend granted the reservation.
        val reserved = state.reserveVehicle(rider, "veh110", state.activeSubscription(rider)!!.id) as stubs.backend.Backend.ReserveResult.Ok
        // After this, the app's cached user must already hold the reservation, which the polling
        // test asserts before anything else.
        backend.refreshUser()
        return rider to reserved.reservation
    }

    /** The reservation banner on the main screen (its container and its kind 14 join are the main screen's part). */
    private fun mainWithReservationBanner() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.beginTransaction().add(ActiveReservationBannerFragment(), "ActiveReservationBanner").commitNow()

    @Test
    fun reservationPolling_clearsTheReservationEndedOnTheServer() {
        val (rider, reservation) = storedReservation()
        val state = backend.state
        val app = app()
        assertEquals(reservation.id, app.userRepository.cachedUser?.vehicleReservation?.reservationId?.value)

        mainWithReservationBanner()
        // The main screen's own sync is done first, so only the poller can see the change below.
        assertTrue(idleUntil { app.userRepository.isPolling.get() && app.synchroniser.currentUserSynced.get() })
        state.cancelReservation(rider, reservation.id)
        // The poller's next round, 3 s later on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // The poll finds no reservation on the server and clears it from the cached user.
        assertTrue(idleUntil { app.userRepository.cachedUser?.vehicleReservation == null })
    }

    @Test
    fun reservationOfAnEndedSession_isNotPolled() {
        storedReservation()
        val app = app()
        // The session ends while the rider's reservation is still stored.
        runBlocking { app.authRepository.clearApiToken() }
        // The token is cleared after the reservation was stored but before the banner shows.
        mainWithReservationBanner()
        settle(10)
        // Without a session, the banner's appearance must not start polling, even once the main
        // looper has settled.
        assertFalse(app.userRepository.isPolling.get())
    }
}
