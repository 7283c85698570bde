/*
 * Holds the main screen's LiveData, which MainActivity observes and its screens write. Some values
 * are set directly from outside, others through MainViewModelHandler or the one-shot helpers. The
 * init block runs on creation. A signed-in rider gets the drawer enabled, the kill-switch fetch
 * and the push token registration; a signed-out rider gets only the kill-switch fetch. All
 * coroutines run in viewModelScope and are cancelled when the view model is cleared.
 */
package no.talrebex.jalritia.ui.main

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.area.AppStateHolder
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository
import app.area.VehicleRepository
import app.currency.AuthErrorHandler
import app.currency.NetworkStateHolder
import app.fcm.BannerState
import app.fcm.BooleanState
import app.fcm.FcmTokenRegistration
import app.fcm.InterActivityInteractor
import app.fcm.MainViewModelHandler
import app.fcm.SheetState
import app.fcm.ShowMessageCommand
import app.fcm.VehicleUnlockSession
import scan.ScannedCode
import timber.log.Timber
import app.currency.SingleLiveEvent
import app.graphql.SyncManager
import app.graphql.fetchKillSwitchConfigCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * The main screen's state: drawer, banner, sheet, the upgrade prompt and the one-shot events the
 * screens hand each other. Opening it checks the kill switch (which then runs the full sync) and
 * registers the push token of a signed-in rider.
 */
class MainViewModel(
    application: Application,
    val nativeClientRepository: AppStateHolder,
    val networkStateHolder: NetworkStateHolder,
    val authErrorHandler: AuthErrorHandler,
    val preferences: SharedPreferences,
    val syncManager: SyncManager,
    val authRepository: TokenRepository,
    val userRepository: UserRepository,
    val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val vehicleRepository: VehicleRepository,
) : AndroidViewModel(application) {

    /**
     * Whether a pull-to-refresh is running.
     */
    class RefreshController {
        /**
         * An AtomicBoolean lets the flag be read and set from any thread without locking.
         */
        val isRefreshing = AtomicBoolean(false)
    }

    val refreshController = RefreshController()

    /**
     * Has no initial value; init calls setDrawerEnabled at creation.
     */
    val drawerState = MutableLiveData<BooleanState>()

    /**
     * Starts hidden, so the banner shows only after something sets another state.
     */
    val bannerState = MutableLiveData(BannerState.HIDDEN)

    /**
     * Starts Hidden. MainActivity writes it directly for voucher and email-confirmation deep
     * links.
     */
    val sheetState = MutableLiveData<SheetState>(SheetState.Hidden)

    /** True once the server has said this app version must be upgraded. */
    val upgradeRequired: LiveData<Boolean> = nativeClientRepository.loadingStateView

    /** Set when the rider logs out from the main screen. */
    val logoutEvent = MutableLiveData<Boolean>()

    /** Screens opened from the main screen (report vehicle, help center, terms, ...). */
    val navigationEvents = MutableLiveData<Any>()

    /**
     * MainActivity acts only on TripArguments contents, so anything else posted here is ignored.
     */
    val unlockEvents = MutableLiveData<InterActivityInteractor<Any>>()

    /** Commands of the map's controls to the main screen (the profile button). */
    val mainCommand = SingleLiveEvent<ShowMessageCommand>()

    /** The rider's answer to the prohibited-zone fee warning, with the station it was for. */
    val prohibitedZoneAccepted = MutableLiveData<Pair<String?, Boolean>>()

    /**
     * The token state is read only at creation; signing in later does not rerun this block.
     */
    init {
        setDrawerEnabled(authRepository.hasApiToken())
        // The kill-switch fetch runs for every rider, signed in or not.
        viewModelScope.launch {
            syncManager.fetchKillSwitchConfigCoroutine()
        }
        // The push token is registered only when an API token exists at creation.
        if (authRepository.hasApiToken()) {
            viewModelScope.launch {
                FcmTokenRegistration(this@MainViewModel).run()
            }
        }
    }

    /** Looks the vehicle of a scanned or linked QR code up and opens its details (unlockEvents). */
    fun openScannedVehicle(code: ScannedCode) {
        // Any exception from the lookup is caught and logged as a warning, so a failing lookup
        // does not crash the main screen.
        viewModelScope.launch {
            try {
                VehicleUnlockSession(code, this@MainViewModel).run()
            } catch (e: Exception) {
                Timber.w(e, "No vehicle for $code")
            }
        }
    }

    fun setDrawerEnabled(enabled: Boolean) {
        // The drawer change goes through MainViewModelHandler kind 0 instead of writing
        // drawerState here.
        MainViewModelHandler(this, 0)(enabled)
    }

    fun logout() {
        // Sets true on every call, and MainActivity's observer does the logout work.
        logoutEvent.value = true
    }

    fun acceptProhibitedZone(accepted: Boolean) {
        // A null station id marks acceptance outside any station. Example:
        // acceptProhibitedZone(true) posts (null, true).
        prohibitedZoneAccepted.value = null to accepted
    }

    fun acceptProhibitedZone(stationId: String, accepted: Boolean) {
        // Example: acceptProhibitedZone("s1", false) posts ("s1", false).
        prohibitedZoneAccepted.value = stationId to accepted
    }
}
