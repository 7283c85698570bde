/*
 * Exercises the main screen's user-facing flows under Robolectric against the backend rule.
 * startMain signs a rider in, lets a test shape that rider first, starts MainActivity through the
 * splash path and waits for the first full sync; tests then tap map markers, lists, buttons and
 * links. Helpers find the map fragment and its sheet, open and filter the station list dialog,
 * drive the free-floating vehicle sheet, and run the QR scanner round trip by hand. Assertions
 * read started intents, shown fragments, visible texts and the backend's state, mostly polled with
 * idleUntil.
 */
package mainscreen

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import android.Manifest
import app.availability.StationDetailsFragment
import app.purchase.ProductsFragment
import app.map.listeners.StationsMapFragment
import app.renrilia.VehicleBottomSheetFragment
import app.renrilia.VehicleDetailsFragment
import app.upgrade.UpgradeDialogFragment
import com.urbansharing.qrscanner.LiveBarcodeScanningActivity
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.Backend
import testing.app
import testing.online
import testing.idleUntil
import testing.settle
import testing.startFromSplash
import testing.visibleTexts
import testing.tapStation
import testing.SYSTEM
import testing.tapVehicle
import testing.tapVehicleMarker
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.ui.station.detail.VehicleStatus
import ui.station.list.StationsListDialogFragment
import ui.station.list.StationsListFragment
import stubs.backend.RiderState

/** The main screen's jobs, from MainActivity as a signed-in rider reaches it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val backend = Backend()



    /**
     * prepare runs between sign-in and the activity's start, so the first sync loads the rider as
     * prepared. The intent, which may carry a deep link, goes through startFromSplash, and its
     * result starts MainActivity.
     */
    private fun startMain(intent: Intent = Intent(), prepare: (RiderState) -> Unit = {}): MainActivity {
        // The main screen's start syncs the rider as [prepare] left it on the stand-in.
        prepare(backend.signIn())
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash(intent)).setup().get()
        // the full sync of the app's coming to the foreground (its last step the areas) has stored the rider
        // before a test changes it
        idleUntil { ShadowLog.getLogs().any { it.msg == "Current Areas synced." } }
        return main
    }

    /**
     * Casts whatever the main container holds; the cast fails if it is not the map fragment.
     */
    private fun MainActivity.map() = supportFragmentManager.findFragmentById(R.id.mainContainer) as StationsMapFragment

    private fun StationsMapFragment.sheet(): Fragment? = childFragmentManager.findFragmentById(R.id.map_sheet_container)

    /**
     * Expects one point marker per station in the backend's state; the count must match exactly.
     */
    private fun StationsMapFragment.awaitStations() =
        assertTrue("station markers", idleUntil { pointAnnotationManager?.annotations?.size == backend.state.stations.size })

    @Test
    fun mapShowsStationsAndVehiclesAndTapOpensTheirSheets() {
        val map = startMain().map()
        map.awaitStations()
        // Free-floating vehicles are those with no station, and each is drawn as a label marker.
        val freeFloating = backend.state.vehicles.values.filter { it.stationId == null }
        assertTrue("vehicle markers", idleUntil { map.labelAnnotationManager?.annotations?.size == freeFloating.size })

        val station = map.pointAnnotationManager!!.annotations.first()
        // performClick on the annotation manager runs its click listeners for that marker, as a
        // tap on the map would.
        assertTrue(map.pointAnnotationManager!!.performClick(station))
        assertTrue(idleUntil { map.sheet() is StationDetailsFragment })

        val vehicle = map.labelAnnotationManager!!.annotations.first()
        assertTrue(map.labelAnnotationManager!!.performClick(vehicle))
        assertTrue(idleUntil { map.sheet() is VehicleBottomSheetFragment })
    }

    /** The station list of the main screen's map, filtered as a rider sets the two toggles. */
    private fun filteredStationList(virtual: Boolean, physical: Boolean): Pair<StationsMapFragment, StationsListDialogFragment> {
        val map = startMain().map()
        map.awaitStations()
        val dialog = openStationList(map)
        filter(dialog, virtual, physical)
        return map to dialog
    }

    /** The station list dialog as the map's list button opens it, showing its page of all stations. */
    private fun openStationList(map: StationsMapFragment): StationsListDialogFragment {
        // The list button adds the dialog under the tag "StationsList". The idle lets that
        // transaction run before the lookup.
        map.requireView().findViewById<View>(R.id.map_stations_list_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = map.childFragmentManager.findFragmentByTag("StationsList") as StationsListDialogFragment
        // Page 1 of the dialog's pager is the list of all stations; the wait then needs its
        // adapter to hold every station.
        dialog.toolbarBinding!!.viewPager.currentItem = 1
        assertTrue(idleUntil { allStationsPage(dialog)?.adapter?.itemCount == backend.state.stations.size })
        return dialog
    }

    /**
     * The page is told apart by its "list_type" argument, and this returns null until the pager
     * has created it.
     */
    private fun allStationsPage(dialog: StationsListDialogFragment) = dialog.childFragmentManager.fragments
        .filterIsInstance<StationsListFragment>().firstOrNull { it.arguments?.getString("list_type") == "CLOSEST_STATIONS" }

    /** The rows the list shows (station names). */
    private fun rows(dialog: StationsListDialogFragment): List<TextView> {
        val list = allStationsPage(dialog)!!.binding!!.stationsRecyclerView
        // Rows are bound only after the RecyclerView is measured and laid out. The fixed 1080 by
        // 1920 size gives room for the stations, so each position has a holder and the !! holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.station_name) }
    }

    /** Sets the filter dialog's two toggles (virtual, physical) as a rider ticks them, then confirms. */
    private fun filter(dialog: StationsListDialogFragment, virtual: Boolean, physical: Boolean) {
        dialog.toolbarBinding!!.toolbar.menu.performIdentifierAction(R.id.option_filter_stations, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val list = alert.listView
        // Item 0 is the virtual toggle and item 1 the physical one. An item is clicked only when
        // its state differs from the target, so if both start ticked, virtual false and physical
        // true clicks only item 0.
        listOf(virtual, physical).forEachIndexed { i, on ->
            if (list.isItemChecked(i) != on) list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        }
        // The positive button applies the choice, and the idle lets the list refilter before rows
        // are read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun stationListFiltersAndPickingSelects() {
        val (map, dialog) = filteredStationList(virtual = false, physical = true)
        // Every station whose type is not "virtual" counts as physical, and the rows must show
        // exactly their titles.
        val physical = backend.state.stations.values.filter { it.type != "virtual" }
        assertEquals(physical.map { it.title }.toSet(), rows(dialog).map { it.text.toString() }.toSet())

        // The tap goes to the name's parent, the row view, rather than to the name text.
        rows(dialog).first { it.text == "Harbour Front" }.let { (it.parent as View).performClick() }
        assertTrue(idleUntil { map.sheet() is StationDetailsFragment })
        // Harbour Front is the backend's station st2, and picking its row selects it on the map.
        assertEquals("st2", map.mapViewModel.selectedStationId.value)
    }

    @Test
    fun stationListWithBothFiltersOffIsEmpty() {
        val (map, dialog) = filteredStationList(virtual = false, physical = false)
        assertTrue(rows(dialog).isEmpty())
        // With both toggles off the list has no rows, and the dialog shows the empty-list text
        // instead.
        assertTrue(map.getString(R.string.stations_list_empty_text) in visibleTexts(dialog.requireView()))
    }

    @Test
    fun stationSheetShowsItsVehiclesAndPrices() {
        val map = startMain().map()
        map.awaitStations()
        // A rider with a day pass sees its prices for the station's vehicles.
        backend.state.redeemValueCode(backend.state.riderByPhone("+4791234567")!!, "FREEDAY")
        // The pass is redeemed after the main screen has started. refreshUser follows each change
        // to the rider before the app is expected to show it.
        backend.refreshUser()
        map.selectStation("st1")
        assertTrue(idleUntil { map.sheet() is StationDetailsFragment })
        val sheet = map.sheet() as StationDetailsFragment
        // Central Square holds two classic bikes and one e-bike of the stand-in.
        assertTrue(visibleTexts(sheet.requireView()).toString(), idleUntil { visibleTexts(sheet.requireView()).containsAll(listOf("2/2 classic bikes", "1/1 e-bike")) })
        val rows = sheet.binding!!.stationList
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Uses the same fixed measure and layout as the station list, so the first row has a
        // holder to tap.
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val atStation = backend.state.vehicles.values.filter { it.stationId == "st1" }.map { it.id }
        // The sheet's vehicles must be exactly st1's vehicles on the backend, in the backend's
        // order.
        assertTrue(idleUntil { sheet.stationDetailsViewModel.vehicles.value?.map { it.id } == atStation })
        // The day pass must also yield a non-empty price matrix for the trip.
        assertTrue(idleUntil { sheet.stationDetailsViewModel.pricingState.value?.tripPriceMatrixLines?.isNotEmpty() == true })
    }

    @Test
    fun stationSheetShowsItsNameAndTheRidersNoticeWhoseActionLeadsOn() {
        // the sheet unlocks from its vehicle rows (no QR scan forced)
        backend.state.system(SYSTEM)!!.featureToggles["qrCodeScanEnabled"] = false
        val main = startMain()
        main.map().awaitStations()
        // The rider is changed step by step below. Each step keeps what came before (pass, then
        // card) or undoes it (wallet, penalty points), so exactly one cause of trouble is active
        // when the notice is read.
        val rider = backend.state.riderByPhone("+4791234567")!!
        val station = backend.state.stations.values.first { it.type == "virtual" }
        val sheet = main.tapStation(backend, station.id)
        assertTrue("its name", idleUntil { station.title in visibleTexts(sheet.requireView()) })
        val notice = sheet.requireView().findViewById<TextView>(R.id.station_details_notice)
        // Waits for the notice to show the given text, taps its action and returns the next
        // started activity. Each call takes one intent off Robolectric's queue of started
        // activities.
        fun noticeLeadsTo(text: Int): Intent {
            assertTrue(main.getString(text), idleUntil { notice.isShown && notice.text == main.getString(text) })
            sheet.requireView().findViewById<View>(R.id.station_details_notice_action).performClick()
            var next: Intent? = null
            assertTrue(idleUntil { next = shadowOf(main).nextStartedActivity; next != null })
            return next!!
        }
        // without a pass: the product list
        assertTrue(noticeLeadsTo(R.string.station_subscription_needed).getBooleanExtra("key_is_product_selection", false))
        // a pass but no card: the payment card
        backend.state.redeemValueCode(rider, "FREEDAY")
        backend.refreshUser()
        assertEquals("PaymentMethod", noticeLeadsTo(R.string.invoice_add_card_action).getStringExtra("EXTRA_PROFILE_SUBSCREEN"))
        // a card and a negative wallet: pay, from the orders
        backend.state.addCard(rider.id)
        rider.walletBalance = -5.0
        backend.refreshUser()
        assertEquals("Orders", noticeLeadsTo(R.string.station_wallet_low).getStringExtra("EXTRA_PROFILE_SUBSCREEN"))
        // a blocked account: the help centre
        rider.walletBalance = 0.0
        rider.penaltyPoints = 3
        backend.refreshUser()
        // The help centre opens as a web page whose "extra.url" ends in /help.
        assertTrue(noticeLeadsTo(R.string.station_action_required).getStringExtra("extra.url")!!.endsWith("/help"))
        // unlockable at the station: no notice of trouble, and the station's vehicles to unlock
        rider.penaltyPoints = 0
        backend.refreshUser()
        // The rider is placed at the station, so the sheet offers the station's vehicles to
        // unlock.
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(station.at.lat, station.at.lng, 5f, System.currentTimeMillis()))
        val vehicle = backend.state.vehicles.values.first { it.stationId == station.id }
        sheet.tapVehicle(vehicle.id, VehicleStatus.UNLOCK)
        assertTrue(main.getString(R.string.station_unavailable) !in visibleTexts(sheet.requireView()))
        assertTrue("its details", idleUntil { main.supportFragmentManager.fragments.any { it is VehicleDetailsFragment } })
    }

    /** A rider with a pass and a card, beside a free-floating vehicle, taps its marker: its sheet's button ([secondary] reserves). */
    private fun freeFloatingSheetButton(main: MainActivity, secondary: Boolean): Triple<RiderState, stubs.backend.VehicleState, View> {
        val rider = backend.state.riderByPhone("+4791234567")!!
        backend.state.redeemValueCode(rider, "FREEDAY")
        backend.state.addCard(rider.id)
        backend.refreshUser()
        val vehicle = backend.state.vehicles.values.first { it.stationId == null }
        // The rider stands exactly at the vehicle, so the sheet can offer to unlock it.
        main.tripViewModel.locationHolder.location.send(DefinedUserLocation(vehicle.at.lat, vehicle.at.lng, 5f, System.currentTimeMillis()))
        val binding = main.tapVehicleMarker(backend, vehicle.id).binding!!
        val button = if (secondary) binding.secondaryButton else binding.primaryButton
        // The primary button must also read the unlock label; for the reserve button, being
        // enabled is enough.
        assertTrue("button offered", idleUntil {
            button.isEnabled && (secondary || binding.primaryButton.text == main.getString(R.string.RenriLia_Button_Unlock))
        })
        return Triple(rider, vehicle, button)
    }

    /** The details the sheet's button opened, showing the vehicle's name and their primary button. */
    private fun detailsOpened(main: MainActivity, name: String?): View {
        // The details may be added to the map's child manager or to the activity's, so both are
        // searched. The wait ends only once their primary button is visible.
        var details: VehicleDetailsFragment? = null
        assertTrue("its details", idleUntil {
            details = (main.map().childFragmentManager.fragments + main.supportFragmentManager.fragments).filterIsInstance<VehicleDetailsFragment>().firstOrNull()
            details?.binding?.primaryButton?.visibility == View.VISIBLE
        })
        assertTrue(name in visibleTexts(details!!.requireView()))
        return details!!.binding!!.primaryButton
    }

    @Test
    fun freeFloatingVehicleUnlocksFromItsSheet() {
        val main = startMain()
        val (rider, vehicle, unlock) = freeFloatingSheetButton(main, secondary = false)
        unlock.performClick()
        detailsOpened(main, vehicle.name).performClick()
        // The trip is checked on the backend, not in the app: the rider's ongoing trip must be on
        // the tapped vehicle.
        assertTrue("trip started", idleUntil { backend.state.ongoingTrip(rider)?.vehicleId == vehicle.id })
    }

    @Test
    fun freeFloatingVehicleIsReservedFromItsSheet() {
        val main = startMain()
        val (rider, vehicle, reserve) = freeFloatingSheetButton(main, secondary = true)
        reserve.performClick()
        detailsOpened(main, vehicle.name).performClick()
        assertTrue("reserved", idleUntil { backend.state.activeReservation(rider)?.vehicleId == vehicle.id })
    }

    @Test
    fun offlineStationSheetShowsNoNetwork() {
        val map = startMain().map()
        map.awaitStations()
        map.selectStation("st1")
        assertTrue(idleUntil { map.sheet() is StationDetailsFragment })
        assertTrue("online", idleUntil { !map.mapViewModel.isNetworkOffline })
        // Robolectric's ConnectivityManager shadow keeps the registered network callbacks.
        val cm = app().getSystemService(android.net.ConnectivityManager::class.java)
        // Calling onLost on each registered callback acts as the device dropping its active
        // network.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        assertTrue("offline", idleUntil { map.mapViewModel.isNetworkOffline })
        // The open sheet stays in place while the app is offline.
        assertTrue(map.sheet() is StationDetailsFragment)
    }

    /** Taps the map's scan button; the stand-in scanner reads [code] and hands it back to the map. */
    private fun scan(code: String): StationsMapFragment {
        val main = startMain()
        val map = main.map()
        map.awaitStations()
        // The scanner's result is set before the tap, so the scanner built below reads this code.
        LiveBarcodeScanningActivity.nextResult = code
        map.requireView().findViewById<View>(R.id.map_scan_qr_button).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // The scanner is built from the intent the map started for a result and is only created.
        // Its result code and data are then handed back to the main activity as if it had
        // finished.
        val scanner = Robolectric.buildActivity(LiveBarcodeScanningActivity::class.java, started.intent).create().get()
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return map
    }

    @Test
    fun scannedQrCodeOpensItsVehicle() {
        val map = scan("QR101")
        assertTrue(idleUntil { map.sheet() is VehicleDetailsFragment })
        assertTrue("Bike 101" in visibleTexts(map.sheet()!!.requireView()))
    }

    @Test
    fun unknownQrCodeShowsItsError() {
        val map = scan("NOT-A-VEHICLE")
        // The snackbar is looked up again on every poll, since its text view exists only once it
        // shows.
        val snackbar = { map.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        val text = map.getString(no.talrebex.jalritia.R.string.error_unknown_qrcode_format)
        assertTrue(idleUntil { snackbar()?.text?.toString() == text })
        assertTrue(map.sheet() !is VehicleDetailsFragment)
    }

    @Test
    fun stationLinkOpensItsSheet() {
        // A deep link to station st2 opens its sheet and selects it.
        val map = startMain(Intent(Intent.ACTION_VIEW, Uri.parse("jalritia://stations/st2"))).map()
        assertTrue(idleUntil { map.sheet() is StationDetailsFragment })
        assertEquals("st2", map.mapViewModel.selectedStationId.value)
    }

    @Test
    fun vehicleLinkOpensItsDetails() {
        val main = startMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://jalritia.app/vehicle?code=QR109")))
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("VehicleDetails") is VehicleDetailsFragment })
    }

    @Test
    fun linksOpenTheirScreens() {
        // main keeps the controller of the latest activity that opened, so recreate acts on the
        // last one.
        var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null
        fun opened(link: String): Intent {
            main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link)))).setup()
            var next: Intent? = null
            // The wait's result is not asserted; if no screen starts, the next!! throws.
            idleUntil { next = shadowOf(main!!.get()).nextStartedActivity; next != null }
            return next!!
        }
        backend.signIn()
        online()
        val voucher = opened("jalritia://voucher/FREEDAY")
        assertEquals(OnboardingActivity::class.java.name, voucher.component?.className)
        // The voucher code from the link reaches onboarding as an extra.
        assertEquals("FREEDAY", voucher.getStringExtra("key_redeem_voucher_code"))
        assertEquals("TripHistory", opened("jalritia://trips").getStringExtra("EXTRA_PROFILE_SUBSCREEN"))
        // turned, the main screen opens the link's screen no second time
        main!!.recreate()
        // Ten rounds of settling after the recreate give the recreated screen time to start
        // anything, and nothing may be started.
        settle(10)
        assertNull(shadowOf(main!!.get()).nextStartedActivity)
        val email = opened("https://jalritia.app/confirmEmail?token=abc")
        assertTrue(email.getBooleanExtra("key_is_email_confirmation", false))
    }

    /** Taps the map's action button once it shows and can be tapped. */
    private fun tapActionButton(main: MainActivity) {
        // The button is looked up on the activity and tapped only once it shows and is enabled.
        val button = main.findViewById<View>(R.id.map_action_button)
        assertTrue("the action button shows", idleUntil { button.isShown && button.isEnabled })
        button.performClick()
    }

    private fun nextScreen(main: MainActivity): Intent {
        var next: Intent? = null
        assertTrue("a screen opens", idleUntil { next = shadowOf(main).nextStartedActivity; next != null })
        return next!!
    }

    @Test
    fun actionButtonLeadsARiderWithoutAPassToTheProducts() {
        val main = startMain()
        tapActionButton(main)
        // The intent started by the tap is used to build the onboarding screen, which must show
        // the product list.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, nextScreen(main)).setup().get()
        assertTrue(idleUntil { onboarding.supportFragmentManager.fragments.any { it is ProductsFragment && it.view != null } })
    }

    @Test
    fun actionButtonLeadsARiderWithAPassButNoCardToThePaymentMethod() {
        val main = startMain { backend.state.redeemValueCode(it, "FREEDAY") }
        tapActionButton(main)
        assertEquals("PaymentMethod", nextScreen(main).getStringExtra("EXTRA_PROFILE_SUBSCREEN"))
    }

    @Test
    fun actionButtonLetsARiderReadyToRideScan() {
        val main = startMain { backend.state.redeemValueCode(it, "FREEDAY"); backend.state.addCard(it.id) }
        tapActionButton(main)
        // For a rider with a pass and a card, the button starts the scanner for a result.
        assertEquals(LiveBarcodeScanningActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun locationButtonAsksForTheLocation() {
        val main = startMain()
        val button = main.findViewById<View>(R.id.map_location_button)
        assertTrue(idleUntil { button.isShown })
        button.performClick()
        // The tap asks for the fine location permission.
        assertTrue(idleUntil { shadowOf(main).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_FINE_LOCATION) == true })
    }

    @Test
    fun riderWhoAllowedTheLocationIsLocated() {
        val main = startMain {
            // Both permissions are granted and a location is simulated inside prepare, before the
            // main screen starts, so the location button finds them.
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app().getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.9139; longitude = 10.7522; time = System.currentTimeMillis() })
        }
        val button = main.findViewById<View>(R.id.map_location_button)
        assertTrue(idleUntil { button.isShown })
        button.performClick()
        // The app's current location must match the simulated fix.
        assertTrue(idleUntil { (main.tripViewModel.locationHolder.current() as? DefinedUserLocation)?.latitude == 59.9139 })
    }

    private fun MainActivity.askedForNotifications() =
        shadowOf(this).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true

    @Test
    fun freshInstallIsAskedForTheNotificationPermission() {
        // With the permission denied on a fresh start, the app asks for it.
        val main = startMain { shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS) }
        assertTrue(idleUntil { main.askedForNotifications() })
    }

    @Test
    fun riderWhoDeclinedNotificationsReadsWhyBeforeBeingAskedAgain() {
        val main = startMain {
            shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // With the rationale flag set, the app first shows its explanation dialog and asks
            // only after the rider confirms.
            shadowOf(app().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        }
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        assertTrue(!main.askedForNotifications())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { main.askedForNotifications() })
    }

    @Test
    fun outdatedClientSeesUpgradeDialog() {
        // Int.MAX_VALUE as the minimum supported version code is above any version code, so the
        // app's own build counts as unsupported.
        backend.state.minSupportedVersionCode = Int.MAX_VALUE
        val main = startMain()
        assertTrue(idleUntil { main.supportFragmentManager.findFragmentByTag("APP_UPGRADE_REQUIRED_TAG") is UpgradeDialogFragment })
    }
}
