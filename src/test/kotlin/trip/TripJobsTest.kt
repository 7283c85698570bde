package trip

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.damage.CustomDamageInput
import app.damage.DamageTypeItemListener
import app.upgrade.UpgradeDialogFragment
import testing.visibleTexts
import no.talrebex.jalritia.model.DefinedUserLocation
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import app.renrilia.VehicleDetailsAction
import app.renrilia.VehicleDetailsFragment
import app.map.listeners.StationsMapFragment
import app.reservation.ActiveReservationBannerFragment
import app.trip.TripFragment
import app.trip.TripSummaryFragment
import app.trip.TripDockActionFragment
import app.trip.TripStateStartingFragment
import androidx.fragment.app.FragmentManager
import no.talrebex.jalritia.model.Gestalt
import app.trip.TripPlaybackState
import android.app.NotificationManager
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import no.talrebex.jalritia.workers.TripPollingWorker
import androidx.work.impl.WorkManagerImpl
import no.talrebex.jalritia.model.Trip
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import app.area.StationViewModel
import androidx.datastore.preferences.core.edit
import app.graphql.ApplicationComponent
import timber.log.Timber
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.app
import testing.online
import testing.idleUntil
import testing.settle
import com.urbansharing.qrscanner.LiveBarcodeScanningActivity
import testing.SYSTEM
import testing.tapStation
import testing.tapVehicle
import testing.tapVehicleMarker
import no.talrebex.jalritia.ui.station.detail.VehicleStatus
import testing.startFromSplash
import java.time.Duration
import java.time.Instant

/**
 * A signed-in rider with a paid day pass reaches the main screen and reserves, rides and ends
 * trips through the app's own screens and view models, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest {

    @get:Rule
    val backend = Backend()

    @After
    fun tearDown() = Timber.uprootAll()

    /** Signs in, buys a day pass (the billing service marks it paid), opens the main screen. */
    private fun riderOnMain(): MainActivity {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("T/$tag: $message ${t ?: ""}")
        })
        // the station sheet unlocks from its vehicle rows (no QR scan forced)
        backend.state.system(SYSTEM)!!.featureToggles["qrCodeScanEnabled"] = false
        val rider = backend.signIn()
        // WorkManager starts with this test's App, as it does on the app's start (its instance is static)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app(), app().workManagerConfiguration))
        backend.state.markOrderPaid(runBlocking { backend.api().createOrder("prod-day") }.orderId)
        backend.refreshUser()
        backend.state.unlockDelay = Duration.ZERO
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash(Intent())).setup().get()
        online()
        settle()
        assertTrue(rider.id.isNotEmpty())
        return main
    }

    /**
     * The vehicle details screen as a rider opens it for [vehicleId] at [stationId]: with a card, at
     * the station to unlock or a kilometre north of it otherwise, the rider taps the station's marker
     * and the vehicle's row in its sheet ([action] is what the row offers).
     */
    private fun openVehicle(main: MainActivity, stationId: String, vehicleId: String, action: VehicleDetailsAction): VehicleDetailsFragment {
        backend.state.addCard(riderId())
        backend.refreshUser()
        val at = backend.state.stations[stationId]!!.at
        val north = if (action == VehicleDetailsAction.UNLOCK) 0.0 else 0.01
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(at.lat + north, at.lng, 5f, System.currentTimeMillis()))
        val status = mapOf(VehicleDetailsAction.UNLOCK to VehicleStatus.UNLOCK, VehicleDetailsAction.RESERVE to VehicleStatus.RESERVATION)
        main.tapStation(backend, stationId).tapVehicle(vehicleId, status[action] ?: VehicleStatus.INFO)
        var details: VehicleDetailsFragment? = null
        assertTrue("details shown", idleUntil {
            details = main.supportFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().firstOrNull()
            details?.binding?.primaryButton?.let { (it.visibility == View.VISIBLE) == (action != VehicleDetailsAction.NONE) } == true
        })
        return details!!
    }

    private inline fun <reified F : Fragment> shown(main: MainActivity): F? =
        main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isAdded }

    private fun component() = app().generatedComponent() as ApplicationComponent

    private fun stations() = component().provider22.get() as StationViewModel

    private fun riderId() = backend.state.riderByPhone("+4791234567")!!.id

    /** Unlocks the bike at Park Gate and waits for the trip's banner; the rider on the stand-in. */
    private fun rideFromParkGate(main: MainActivity) = backend.state.riders[riderId()]!!.also { rider ->
        openVehicle(main, "st3", "veh106", VehicleDetailsAction.UNLOCK).binding!!.primaryButton.performClick()
        assertTrue("trip started", idleUntil { backend.state.ongoingTrip(rider) != null && shown<TripFragment>(main) != null })
    }

    @Test
    fun reserveThenCancel() {
        val main = riderOnMain()
        openVehicle(main, "st1", "veh101", VehicleDetailsAction.RESERVE).binding!!.primaryButton.performClick()
        val rider = backend.state.riders[riderId()]
        assertTrue("reserved on the server", idleUntil { backend.state.activeReservation(rider)?.vehicleId == "veh101" })
        var banner: ActiveReservationBannerFragment? = null
        assertTrue("the reservation banner counts down", idleUntil {
            banner = shown(main)
            banner?.view?.findViewById<View>(R.id.reservation_countdown)?.visibility == View.VISIBLE
        })
        banner!!.requireView().findViewById<View>(R.id.reservation_cancel_button).performClick()
        assertTrue("cancelled on the server", idleUntil { backend.state.activeReservation(rider) == null })
        assertTrue("banner gone", idleUntil { main.binding.bannerContainer.visibility == View.GONE })
    }

    @Test
    fun secondReservationIsRefused() {
        val main = riderOnMain()
        openVehicle(main, "st1", "veh101", VehicleDetailsAction.RESERVE).binding!!.primaryButton.performClick()
        val rider = backend.state.riders[riderId()]
        // the app holds the reservation once its banner shows
        assertTrue(idleUntil { backend.state.activeReservation(rider) != null && shown<ActiveReservationBannerFragment>(main) != null })
        // the sheet no longer offers to reserve: its row only shows the vehicle
        val secondFragment = openVehicle(main, "st1", "veh102", VehicleDetailsAction.NONE)
        val second = secondFragment.binding!!.primaryButton
        assertFalse("reserve is off while a reservation stands", second.isEnabled)
        second.performClick()
        settle()
        assertEquals("veh101", backend.state.activeReservation(rider)!!.vehicleId)
    }

    @Test
    fun unlockAtStationPauseResumeEndAndRate() {
        val main = riderOnMain()
        // a virtually capable bike at the virtual station Park Gate
        openVehicle(main, "st3", "veh106", VehicleDetailsAction.UNLOCK).binding!!.primaryButton.performClick()
        val rider = backend.state.riders[riderId()]!!
        assertTrue("trip started", idleUntil { backend.state.ongoingTrip(rider) != null })
        var banner: TripFragment? = null
        assertTrue("banner shows the ride", idleUntil { banner = shown(main); banner?.binding?.firstActionButton?.visibility == View.VISIBLE })
        val trip = backend.state.ongoingTrip(rider)!!
        // pause: the tutorial the first three times, then the pause itself
        main.tripViewModel.sharedPreferences.edit().putInt("NUMBER_OF_PAUSE_TUTORIAL_VIEWINGS", 3).apply()
        banner!!.binding!!.firstActionButton.performClick()
        assertTrue("paused", idleUntil { trip.state == "on_hold" && main.tripViewModel.unlockState == TripPlaybackState.PAUSED })
        banner!!.binding!!.firstActionButton.performClick()
        assertTrue("resumed", idleUntil { trip.state == "ongoing" && main.tripViewModel.unlockState == TripPlaybackState.RESUMED })
        // back at Park Gate, its sheet offers to end the trip there
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(59.9275, 10.7318, 5f, System.currentTimeMillis()))
        main.tapStation(backend, "st3")
        val end = { main.findViewById<TextView>(R.id.station_details_notice_action) }
        assertTrue("the sheet offers the end", idleUntil { end()?.isShown == true && end().text == main.getString(R.string.trip_action_end) })
        end().performClick()
        assertTrue("ended at Park Gate", idleUntil { trip.state == "completed" && trip.endStationId == "st3" })
        var summary: TripSummaryFragment? = null
        assertTrue("summary", idleUntil { summary = shown(main); summary?.binding?.summaryViewModel?.trip != null })
        summary!!.binding!!.fifthStar.performClick()
        assertTrue("rated", idleUntil { trip.rating == 5 })
    }

    @Test
    fun summaryPollsThePaymentUntilPaid() {
        val main = riderOnMain()
        backend.state.addCard(riderId())
        backend.refreshUser()
        // seventy minutes: ten past the day pass's free hour, which the card pays
        backend.state.now = { Instant.now().minus(Duration.ofMinutes(70)) }
        val rider = rideFromParkGate(main)
        backend.state.now = { Instant.now() }
        main.tripViewModel.endTripAtStation("st2", false)
        val summary = { shown<TripSummaryFragment>(main)?.binding?.summaryViewModel }
        assertTrue("payment pending", idleUntil { summary()?.isPaymentInProgress?.value == true })
        backend.state.markOrderPaid(backend.state.trips.values.single { it.riderId == rider.id }.orderId!!)
        assertTrue("paid by card", (1..30).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
            summary()?.errorMessage?.value?.stringResId == R.string.trip_payment_card_success
        })
        // the summary names the card and its expiry
        val card = summary()!!.findCardPayment()
        assertEquals(main.getString(R.string.trip_payment_card_success, card.displayBrand, card.expiryText),
            shown<TripSummaryFragment>(main)!!.binding!!.errorText.text.toString())
        // each row names its line on the left and the amount on the right; the total comes last
        val rows = shown<TripSummaryFragment>(main)!!.binding!!.container
        val total = rows.getChildAt(rows.childCount - 1)
        assertEquals(main.getString(R.string.app_payment_document_total_amount),
            total.findViewById<TextView>(R.id.trip_summary_row_left).text.toString())
    }

    @Test
    fun backgroundPollingPostsTheOngoingNotification() {
        val main = riderOnMain()
        shadowOf(app()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        openVehicle(main, "st3", "veh106", VehicleDetailsAction.UNLOCK).binding!!.primaryButton.performClick()
        val notifications = shadowOf(app().getSystemService(NotificationManager::class.java))
        // the trip view model enqueues POLL_TRIP_BACKGROUND; WorkManager runs TripPollingWorker
        val posted = (1..6).any {
            online() // WorkManager's network constraint listens to the same connectivity callbacks
            idleUntil { notifications.getNotification(1217251986) != null }
        }
        assertTrue("ongoing notification", posted)
    }

    @Test
    fun pollingWithoutATripIdFails() {
        riderOnMain()
        val work = WorkManager.getInstance(app())
        val request = OneTimeWorkRequest.Builder(TripPollingWorker::class.java).build()
        work.enqueue(request)
        assertTrue("failed", idleUntil { work.getWorkInfoById(request.id).get()?.state == WorkInfo.State.FAILED })
    }

    @Test
    fun endingAtAStationWithNoFreeDockIsRefused() {
        val main = riderOnMain()
        val rider = rideFromParkGate(main)
        // every dock of Harbour Front is taken
        backend.state.stations["st2"]!!.docks.removeIf { it.vehicleId == null }
        main.tripViewModel.endTripAtStation("st2", false)
        var dialog: UpgradeDialogFragment? = null
        assertTrue("the full-screen error shows why", idleUntil {
            dialog = shown(main)
            dialog?.view?.let { visibleTexts(it) }?.contains(main.getString(R.string.server_error_no_available_docks)) == true
        })
        assertEquals("ongoing", backend.state.ongoingTrip(rider)?.state)
        assertEquals(Trip.TripStatus.IN_PROGRESS, main.tripViewModel.tripRepository.trip?.tripStatus)
    }

    @Test
    fun reportDamageFromTheSummary() {
        val main = riderOnMain()
        val rider = rideFromParkGate(main)
        val trip = backend.state.ongoingTrip(rider)!!
        main.tripViewModel.endTripAtStation("st2", false)
        var summary: TripSummaryFragment? = null
        // the ended trip may be fetched (and its summary shown) once more: let it settle first
        settle()
        assertTrue("summary", idleUntil { summary = shown(main); trip.state == "completed" && summary?.binding?.summaryViewModel?.trip != null })
        summary!!.binding!!.reportButton.performClick()
        var report: DamageTypeItemListener? = null
        var list: RecyclerView? = null
        assertTrue("report damage screen", idleUntil { report = shown(main); report?.view != null })
        assertTrue("the vehicle's damage types", idleUntil { report!!.viewModel.damageTypes.value!!.size > 1 })
        assertTrue("its rows", idleUntil {
            list = report!!.requireView().findViewById(R.id.report_damage_list)
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 1080, 1920)
            list?.findViewHolderForAdapterPosition(1) != null
        })
        // the custom row first: a blank text shows its error
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var custom: CustomDamageInput? = null
        assertTrue("custom input", idleUntil { custom = shown(main); custom?.view != null })
        custom!!.requireView().findViewById<Button>(R.id.custom_damage_save_button).performClick()
        assertEquals(main.getString(R.string.trip2_custom_damage_blank), custom!!.requireView().findViewById<EditText>(R.id.custom_damage_input).error)
        main.supportFragmentManager.popBackStack()
        settle()
        // a predefined type, then send
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        report!!.requireView().findViewById<Button>(R.id.report_damage_button).performClick()
        assertTrue("the stand-in holds the report", idleUntil { backend.state.damageReports.isNotEmpty() })
        val sent = backend.state.damageReports.single()
        assertEquals("veh106", sent.vehicleId)
        assertEquals(listOf(backend.state.damageTypes.keys.first()), sent.typeIds)
    }

    /**
     * Free-floating QR109's details, as its code opens them when the rider scans it with the map's
     * scan button (the stand-in scanner reads it), or as the Unlock of its marker's sheet opens them
     * ([fromMarker], the rider with a card), the rider at [latitude] on the vehicle's meridian.
     */
    private fun openQrVehicle(main: MainActivity, latitude: Double, fromMarker: Boolean = false): VehicleDetailsFragment {
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(latitude, 10.7400, 5f, System.currentTimeMillis()))
        val map = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as StationsMapFragment
        if (fromMarker) {
            backend.state.addCard(riderId())
            backend.refreshUser()
            val sheet = main.tapVehicleMarker(backend, "veh109").binding!!
            assertTrue("unlock offered", idleUntil { sheet.primaryButton.isEnabled && sheet.primaryButton.text == main.getString(R.string.RenriLia_Button_Unlock) })
            sheet.primaryButton.performClick()
        } else {
            LiveBarcodeScanningActivity.nextResult = "QR109"
            main.findViewById<View>(R.id.map_scan_qr_button).performClick()
            val started = shadowOf(main).nextStartedActivityForResult
            val scanner = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java, started.intent).create().get()
            shadowOf(main).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        }
        var details: VehicleDetailsFragment? = null
        assertTrue("details shown", idleUntil {
            details = map.childFragmentManager.fragments.filterIsInstance<VehicleDetailsFragment>().firstOrNull()
            details?.binding?.primaryButton?.visibility == View.VISIBLE
        })
        return details!!
    }

    @Test
    fun freeFloatingUnlockAwayFromTheVehicleIsRefused() {
        val main = riderOnMain()
        // a kilometre north of the vehicle, which the rider opens from its marker
        val unlock = openQrVehicle(main, 59.9240, fromMarker = true).binding!!.primaryButton
        val earlier = ShadowDialog.getLatestDialog()
        unlock.performClick()
        assertTrue("told to come near", idleUntil { ShadowDialog.getLatestDialog().let { it !== earlier && it.isShowing } })
        assertTrue(main.getString(R.string.must_be_near_vehicle_to_unlock_bike) in visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        settle()
        assertNull(backend.state.ongoingTrip(backend.state.riders[riderId()]!!))
    }

    @Test
    fun freeFloatingEndInAFeeAreaWarnsThenEnds() {
        val main = riderOnMain()
        val location = main.tripViewModel.locationHolder.location
        // a free-floating vehicle is unlocked by its QR code, next to it
        openQrVehicle(main, 59.9150).binding!!.primaryButton.performClick()
        val rider = backend.state.riders[riderId()]!!
        assertTrue("trip started", idleUntil { backend.state.ongoingTrip(rider)?.vehicleId == "veh109" })
        val trip = backend.state.ongoingTrip(rider)!!
        // the rider stands in the harbour area, whose end configuration replaces the free-floating fee
        location.send(DefinedUserLocation(59.9055, 10.7495, 5f, System.currentTimeMillis()))
        assertTrue("banner shown", idleUntil { shown<TripFragment>(main) != null })
        // the banner's end-here button stays off while any of the four nearest stations is enabled
        val earlier = ShadowDialog.getLatestDialog()
        main.tripViewModel.endTripOutsideStation(false)
        // the fee warning's alert (the event's value may already have been replaced by a later one)
        assertTrue("fee warning first", idleUntil { ShadowDialog.getLatestDialog().let { it !== earlier && it.isShowing } })
        // its fee is the harbour area's (20), not the free-floating one
        assertTrue(main.getString(2132017432, "20.0") in visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals("not ended before confirming", "ongoing", trip.state)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("ended where the rider stands", idleUntil { trip.state == "completed" && trip.endStationId == null })
    }

    @Test
    fun unlockWithADelayAwaitsTheUnlockThenRides() {
        val main = riderOnMain()
        backend.state.unlockDelay = Duration.ofSeconds(3)
        val station = backend.state.stations.values.single { it.title == "Park Gate" }
        val vehicle = backend.state.vehiclesAt(station).first()
        // every trip screen the rider is shown
        val screens = mutableListOf<Fragment>()
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { screens += f }
        }, false)
        openVehicle(main, station.id, vehicle.id, VehicleDetailsAction.UNLOCK).binding!!.primaryButton.performClick()
        // while the vehicle unlocks by itself, there is no unlock button to hold
        assertTrue("awaiting the unlock", idleUntil { shown<TripDockActionFragment>(main)?.let { it.isResumed && !it.requireView().findViewById<View>(R.id.virtual_dock_unlock_button).isShown } == true })
        assertTrue("then riding", idleUntil { shown<TripDockActionFragment>(main) == null && main.tripViewModel.unlockState == TripPlaybackState.RESUMED })
        assertTrue("no empty starting screen", screens.filterIsInstance<TripStateStartingFragment>().all { it.arguments?.getString("ARG_STATION_ID") == station.id })
    }

    @Test
    fun vehicleTakenJustBeforeUnlockIsNamedSo() {
        val main = riderOnMain()
        val station = backend.state.stations.values.single { it.title == "Park Gate" }
        val vehicle = backend.state.vehiclesAt(station).first()
        val unlock = openVehicle(main, station.id, vehicle.id, VehicleDetailsAction.UNLOCK).binding!!.primaryButton
        // another rider takes it while the details are open
        vehicle.tripId = "another rider's trip"
        val earlier = ShadowDialog.getLatestDialog()
        unlock.performClick()
        assertTrue("refused", idleUntil { ShadowDialog.getLatestDialog().let { it !== earlier && it.isShowing } })
        val expected = main.tripViewModel.getGestalt().form(main.tripViewModel.resourcesProvider, Gestalt.TranslationId.PLATFORM_ERROR_VEHICLE_NO_LONGER_AVAILABLE)
        assertEquals(expected, ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun extraTimeAtAFullStationCountsDown() {
        val main = riderOnMain()
        // the trip started 56 minutes into the day pass's free hour, and every dock of Harbour Front is taken
        backend.state.now = { Instant.now().minus(Duration.ofMinutes(56)) }
        val rider = rideFromParkGate(main)
        backend.state.now = { Instant.now() }
        backend.state.stations["st2"]!!.docks.removeIf { it.vehicleId == null }
        runBlocking { stations().refreshStations() }
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(59.9096, 10.7301, 5f, System.currentTimeMillis()))
        main.tapStation(backend, "st2")
        val offer = { main.findViewById<View>(R.id.station_details_notice_action) }
        assertTrue("the sheet offers extra time", idleUntil { offer()?.isShown == true })
        // before any extra time is asked, the offer says more requests remain
        assertEquals(main.getString(R.string.station_extra_time_more_requests),
            main.findViewById<TextView>(R.id.station_details_notice_info).text.toString())
        offer().performClick()
        assertTrue("granted on the server", idleUntil { backend.state.ongoingTrip(rider)!!.extraMinutes.size == 1 })
        assertTrue("the countdown runs", idleUntil { main.tripViewModel.extraTimeSeconds.value!! in 1 until 15 * 60 })
        // each second of the countdown shows the time left on the banner
        val extraTime = { shown<TripFragment>(main)!!.binding!!.extraTimeView }
        assertTrue("the banner counts down", (1..20).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            extraTime().isShown && extraTime().text.startsWith(main.getString(R.string.trip_extra_time_left, ""))
        })
    }
}
