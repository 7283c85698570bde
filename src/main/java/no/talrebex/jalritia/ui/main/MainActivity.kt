package no.talrebex.jalritia.ui.main

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.fcm.MainActivityHandler
import app.fcm.openInfo
import app.fragment.TransitionAnimations
import app.map.listeners.StationsMapFragment
import app.trip.ShowProhibitedDockingFeeWarningEvent
import app.graphql.DeeplinkHandler
import app.graphql.MapDestination
import app.graphql.ProfileDeeplink
import app.graphql.TripsDeeplink
import app.graphql.StationDetails
import app.graphql.VehicleQrCode
import app.graphql.Voucher
import app.graphql.EmailConfirmation
import app.fcm.RedeemVoucher
import app.renrilia.TripArguments
import app.trip.OpenVehicleFullScreenDetailsEvent
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import no.talrebex.jalritia.ui.reservation.ReservationViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * The main screen: the map and sheets (which come with their own screens), the trip and
 * reservation banner, fullscreen trip screens and the drawer's debug menu.
 */
@AndroidEntryPoint
class MainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    val viewModel by viewModels<MainViewModel>()

    /** The trip's view model, shared with the trip screens the main screen hosts. */
    val tripViewModel by viewModels<TripViewModel>()

    /** The reservation's view model, shared with the reservation banner and the vehicle screens. */
    val reservationViewModel by viewModels<ReservationViewModel>()

    /** The damage report's view model, shared with the trip summary and the report damage screens. */
    val reportDamageViewModel by viewModels<ReportDamageViewModel>()

    /** The animations a fullscreen screen leaves with (none: the plain container). */
    val fullscreenAnimations = TransitionAnimations(0, 0, 0, 0)

    lateinit var binding: MainActivityBinding

    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>

    /** The screen in the main container, if any. */
    val currentScreen: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.mainContainer)

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

        viewModel.drawerState.observe(this) { MainActivityHandler(this, 2)(it) }
        viewModel.upgradeRequired.observe(this) { MainActivityHandler(this, 1)(it) }
        viewModel.sheetState.observe(this) { MainActivityHandler(this, 3)(it) }
        viewModel.bannerState.observe(this) { MainActivityHandler(this, 8)(it) }
        viewModel.logoutEvent.observe(this) { MainActivityHandler(this, 9)(it) }
        viewModel.navigationEvents.observe(this) { openInfo(it) }
        // The map's profile button.
        viewModel.mainCommand.observe(this) { navigateTo("Profile") }
        viewModel.syncManager.featureTogglesRepository.serverToggles.observe(this) { toggles ->
            if (toggles?.shouldAskForPushPermissions == true) askForPushPermission()
        }
        viewModel.unlockEvents.observe(this) { event ->
            (event.getContentIfNotHandled() as? TripArguments)?.let {
                MainActivityHandler(this, 18)(OpenVehicleFullScreenDetailsEvent(it))
            }
        }
        reservationViewModel.uiState.observe(this) { MainActivityHandler(this, 14)(it) }
        tripViewModel.tripUiState.observe(this) { MainActivityHandler(this, 17)(it) }
        tripViewModel.events.observe(this) { MainActivityHandler(this, 18)(it) }
        reportDamageViewModel.closeEvent.observe(this) { MainActivityHandler(this, 10)(it) }
        reportDamageViewModel.dialogEvent.observe(this) { MainActivityHandler(this, 11)(it) }

        binding.debugMenu.showStationPolygons.setOnCheckedChangeListener { _, checked ->
            viewModel.preferences.edit().putBoolean("showStationPolygons", checked).apply()
        }
        binding.debugMenu.showCityLimitsPolygon.setOnCheckedChangeListener { _, checked ->
            viewModel.preferences.edit().putBoolean("showCityLimitsPolygon", checked).apply()
        }
        binding.debugMenu.showUnlockDiagnostics.setOnCheckedChangeListener { _, checked ->
            viewModel.preferences.edit().putBoolean("showUnlockDiagnostics", checked).apply()
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, StationsMapFragment()).commitNow()
        }
        if (savedInstanceState == null) DeeplinkHandler.fromIntent(intent)?.let { navigateTo(it) }
    }

    /**
     * Opens the screen a deep link names; the map stays when it names none of them.
     */
    private fun navigateTo(deeplink: DeeplinkHandler) {
        when (deeplink.destination) {
            ProfileDeeplink -> navigateTo("Profile")
            TripsDeeplink -> navigateTo("TripHistory")
            MapDestination -> navigateTo(null)
            is StationDetails -> MainActivityHandler(this, 16)(deeplink.destination.stationId)
            is VehicleQrCode -> viewModel.openScannedVehicle(deeplink.destination)
            is Voucher -> viewModel.sheetState.value = RedeemVoucher(deeplink.destination.voucherCode)
            is EmailConfirmation -> viewModel.sheetState.value = app.fcm.EmailConfirmation(deeplink)
            else -> Unit
        }
    }

    /**
     * Opens the named destination: the profile screens start ProfileActivity with the
     * destination; null closes whatever the sheet shows.
     */
    fun navigateTo(destination: String?) {
        if (destination == null) {
            // The map stays: it is the main screen itself, not a sheet over it.
            currentScreen?.takeIf { it !is StationsMapFragment }?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
            return
        }
        startActivity(
            android.content.Intent().setClassName(this, "no.talrebex.jalritia.ui.profile.ProfileActivity")
                .putExtra("EXTRA_PROFILE_SUBSCREEN", destination)
        )
    }

    /**
     * An alert with a title, a message, a confirm button running [action], and a cancel button
     * when [cancelRes] is not 0.
     */
    fun showAlert(titleRes: Int, message: String?, okRes: Int, action: () -> Unit, cancelRes: Int) {
        val builder = AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(message)
            .setPositiveButton(okRes) { _, _ -> action() }
        if (cancelRes != 0) {
            builder.setNegativeButton(cancelRes, null)
        }
        builder.show()
    }

    /**
     * The rider accepted the prohibited-zone fee: the trip ends where the warning was raised, at
     * its virtual station when it names one.
     */
    fun onProhibitedZoneAlertConfirmed(event: ShowProhibitedDockingFeeWarningEvent) {
        val stationId = event.virtualStationId
        if (stationId != null) {
            tripViewModel.endTripAtStation(stationId, true)
        } else {
            tripViewModel.endTripOutsideStation(true)
        }
    }

    private var askedForPushPermission = false

    /**
     * Asks once for the notification permission that the system has not granted: with the
     * explanation first (kind 5) when the system says one is due, else straight away (kind 6).
     */
    private fun askForPushPermission() {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (askedForPushPermission || ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return
        askedForPushPermission = true
        MainActivityHandler(this, if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) 5 else 6)(null)
    }

    /** Logs the rider out and returns to onboarding. */
    fun logout() {
        viewModel.logout()
    }

    companion object {
        /**
         * Shows [fragment] in the fullscreen container under [tag], added to the back stack when
         * [addToBackStack] is set. [flags] picks the transition (unused by the plain container).
         */
        @JvmStatic
        fun showFullscreenFragment(activity: Activity, fragment: Fragment, tag: String?, addToBackStack: Boolean, flags: Int) {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
                .replace(R.id.fullscreenContainer, fragment, tag)
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }

        /** Whether posting notifications still needs the rider's permission (Android 13 on). */
        @JvmStatic
        fun isNotificationPermissionRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
