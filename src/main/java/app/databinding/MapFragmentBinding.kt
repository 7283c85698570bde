/*
 * Binds a map screen's views to LiveData held by a map view model and turns clicks on three views
 * into calls on the view models' command objects. A long of dirty bits records what changed: each
 * LiveData change handler sets its own bit, invalidateAll sets 0x40, and executeBindings takes a
 * snapshot of the bits, clears them under a lock, and reloads only the sources whose bits are set.
 * The slot number given to each updateLiveDataRegistration call matches the localFieldId that m
 * later dispatches on. onClick reads the current view model state at click time, so a click before
 * a view model is set does nothing.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.databinding.ClickHandler as ClickCallback
import app.map.listeners.BannerState
import app.map.listeners.CallbackState
import app.map.listeners.ErrorState
import app.map.listeners.MapCommand
import app.map.listeners.NavigateCommand
import app.map.listeners.ScanQrButtonViewState
import app.map.listeners.WalletLowState
import app.fcm.ShowMessageCommand
import app.tasks.TextBindingAdapter
import app.support.BindingAdapters
import app.databinding.BindingClickListener as y_2
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.ui.views.MapAlertBanner

/**
 * The 12-slot array from mapBindings is cast slot by slot into the base class's view fields, so a
 * slot index that points at a different view type fails with a ClassCastException at construction.
 */
class MapFragmentBinding private constructor(view: View, oS: Array<Any?>) : ViewBindingBase(null, view, oS[2] as ImageView, oS[11] as FrameLayout, oS[1] as ImageView, oS[9] as ImageView, oS[6] as ImageView, oS[4] as LinearLayout, oS[0] as CoordinatorLayout, oS[5] as View, oS[7] as Button, oS[8] as MapAlertBanner, oS[3] as TextView), ClickCallback {

    /**
     * The -1 start value is replaced with 0x40 by the invalidateAll call in init, because this
     * property is initialised before the init block runs.
     */
    var mDirtyFlags = -1L


    /**
     * Passes 12 as the view count, so sViewsWithIds may only use slots 0 to 11.
     */
    constructor(view: View): this(view, ViewDataBinding.mapBindings(null, view, 12, null, sViewsWithIds))

    /**
     * The first argument, 1, matches the case 1 branch of onClick, and this listener is attached
     * to zoomInButton.
     */
    val mClickListener1 = y_2(1, 1, this)

    /**
     * The first argument, 2, matches case 2 of onClick, and this listener is attached to
     * mapOverlay even though its name ends in 3.
     */
    val mClickListener3 = y_2(2, 1, this)

    /**
     * The first argument, 3, matches case 3 of onClick, and this listener is attached to
     * scanButton.
     */
    val mClickListener2 = y_2(3, 1, this)

    init {
        // Clears the tag on each bound view once the lookup through mapBindings is done.
        this.recenterButton.tag = null
        this.zoomInButton.tag = null
        this.mapOverlay.tag = null
        this.mapView.tag = null
        this.coordinatorLayout.tag = null
        this.overlayBackground.tag = null
        this.scanButton.tag = null
        this.diagnosticsText.tag = null
        setRootTag(view)
        // Sets only bit 0x40 and asks for a rebind, so the first executeBindings runs every
        // section and attaches the click listeners.
        invalidateAll()
    }

    override fun onClick(index: Int) {
        when (index) {
            1 -> {
                run {
                    val viewModel = this.mainViewModel
                    if (viewModel != null) {
                        viewModel.mainCommand.call(ShowMessageCommand.SHOW)
                    }
                }
            }
            2 -> {
                run {
                    val viewModel = this.mapViewModel
                    if (viewModel != null) {
                        viewModel.mapCommand.call(MapCommand.ENABLE_LOCATION)
                    }
                }
            }
            3 -> {
                run {
                    val viewModel = this.mapViewModel
                    if (viewModel != null) {
                        // The !! throws if actionButtonState holds no value when the scan button
                        // is clicked.
                        val state = viewModel.actionButtonState.value!!
                        val repository = viewModel.systemRepository
                        val navigation = viewModel.navigationCommand
                        // Dispatches on the ordinal of the current button action
                        when (state.action.ordinal) {
                            0 -> {
                                val message = repository.system.gestalt
                                    .form(viewModel.context, Gestalt.TranslationId.MISSING_SUBSCRIPTION_TO_UNLOCK_VEHICLE)
                                navigation.call(ErrorState(TextWithFormat(text = message)))
                            }
                            1 -> {
                                navigation.call(NavigateCommand.ADD_FAVORITE_STATION)
                            }
                            2 -> {
                                navigation.call(NavigateCommand.ADD_PAYMENT_METHOD)
                            }
                            3 -> {
                                navigation.call(NavigateCommand.ADD_SUBSCRIPTION)
                            }
                            4 -> {
                                navigation.call(NavigateCommand.CHECK_FOR_BIKES)
                            }
                            5 -> {
                                // The minimum balance is formatted and passed as the single format
                                // argument, together with a fixed resource id.
                                val walletMinBalance = repository.system.walletMinBalance
                                val amount = viewModel.currencyFormatter.format(walletMinBalance)
                                navigation.call(WalletLowState(TextWithFormat(2132018437, arrayOf(amount))))
                            }
                            6 -> {
                                navigation.call(NavigateCommand.SCAN_QR)
                            }
                            7 -> {
                                // This case goes through mapCommand rather than navigationCommand,
                                // and ordinals above 7 fall into the empty else branch.
                                viewModel.mapCommand.call(MapCommand.REPORT_DAMAGE)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        val DIRTY_FLAGS: Long
        val showBanner: Boolean
        val enableLocationButton: Boolean
        val showCheckForBikes: Boolean
        val showFloatingButtons: Boolean
        val showScanButton: Boolean
        val bleAlertText: String?
        val f1: Float
        val showBleAlert: Boolean

        // Reading and clearing the bits under the lock means a change that arrives during binding
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            DIRTY_FLAGS = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this@MapFragmentBinding.mapViewModel
        // 0x6f is the union of the four section masks below. If none of its bits are set, every
        // local falls back to its default at the final else.
        if (DIRTY_FLAGS and 0x6fL != 0L) {
            // Each section mask pairs its own source bit with 0x40 and 0x20. For example, a change
            // to cameraScale alone leaves 0x2, so only the 0x62 section and the alpha update run.
            if (DIRTY_FLAGS and 0x61L != 0L) {
                val data: LiveData<BannerState>? = if (viewModel != null) viewModel.mapControlsState else null
                updateLiveDataRegistration(0, data)
                val state: BannerState? = data?.value
                if (state != null){
                    showBanner = state.showBanner
                    enableLocationButton = state.enableLocationButton
                    showCheckForBikes = state.showCheckForBikes
                } else {
                    showBanner = false
                    enableLocationButton = false
                    showCheckForBikes = false
                }
            } else {
                showBanner = false
                enableLocationButton = false
                showCheckForBikes = false
            }
            if (DIRTY_FLAGS and 0x62L != 0L) {
                val data: LiveData<Float>? = if (viewModel != null) viewModel.cameraScale else null
                updateLiveDataRegistration(1, data)
                // With no view model or no value, the alpha becomes 0f, which makes mapView fully
                // transparent.
                f1 = data?.value ?: 0f
            } else {
                f1 = 0f
            }
            if (DIRTY_FLAGS and 0x64L != 0L) {
                val data: LiveData<ScanQrButtonViewState>? = if (viewModel != null) viewModel.actionButtonState else null
                updateLiveDataRegistration(2, data)
                val state: ScanQrButtonViewState? = data?.value
                if (state != null){
                    // The enabled flag of this state drives scanButton.setEnabled, and visible
                    // drives its visibility.
                    showFloatingButtons = state.enabled
                    showScanButton = state.visible
                } else {
                    showFloatingButtons = false
                    showScanButton = false
                }
            } else {
                showFloatingButtons = false
                showScanButton = false
            }
            if (DIRTY_FLAGS and 0x68L != 0L) {
                val data: LiveData<CallbackState>? = if (viewModel != null) viewModel.diagnosticsState else null
                updateLiveDataRegistration(3, data)
                val state: CallbackState? = data?.value
                if (state != null){
                    bleAlertText = state.text
                    showBleAlert = state.visible
                } else {
                    bleAlertText = null
                    showBleAlert = false
                }
            } else {
                bleAlertText = null
                showBleAlert = false
            }
        } else {
            showBanner = false
            enableLocationButton = false
            showCheckForBikes = false
            f1 = 0f
            showFloatingButtons = false
            showScanButton = false
            bleAlertText = null
            showBleAlert = false
        }
        if (DIRTY_FLAGS and 0x61L != 0L) {
            BindingAdapters.setVisible(this.recenterButton, enableLocationButton)
            BindingAdapters.setVisible(this.zoomInButton, showBanner)
            // showCheckForBikes controls both the overlay and its background, so the two always
            // show or hide together.
            BindingAdapters.setVisible(this.mapOverlay, showCheckForBikes)
            BindingAdapters.setVisible(this.overlayBackground, showCheckForBikes)
        }
        // Click listeners are attached only on the first full binding
        if (DIRTY_FLAGS and 0x40L != 0L) {
            this.zoomInButton.setOnClickListener(mClickListener1)
            this.mapOverlay.setOnClickListener(mClickListener3)
            this.scanButton.setOnClickListener(mClickListener2)
        }
        if (DIRTY_FLAGS and 0x62L != 0L) {
            // Setting alpha is skipped on builds older than SDK 11, where the View alpha property
            // is not available.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this@MapFragmentBinding.mapView.alpha = f1
            }
        }
        if (DIRTY_FLAGS and 0x64L != 0L) {
            this.scanButton.setEnabled(showFloatingButtons)
            BindingAdapters.setVisible(this.scanButton, showScanButton)
        }
        if (DIRTY_FLAGS and 0x68L != 0L) {
            // A null text from a missing state is passed on to the text adapter, while the
            // visibility is set to false.
            TextBindingAdapter.setText(this.diagnosticsText, bleAlertText)
            BindingAdapters.setVisible(this.diagnosticsText, showBleAlert)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Reports pending work while any dirty bit, including 0x40, is still set.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0b1000000
        }
        // The flag is set before requestRebind, so the scheduled executeBindings sees the full
        // refresh.
        requestRebind()
    }

    /**
     * Routes a change by the slot used in updateLiveDataRegistration: 0 is mapControlsState, 1
     * cameraScale, 2 actionButtonState and 3 diagnosticsState. Any other slot returns false.
     */
    public override fun m(localFieldId: Int, fieldId: Int, observable: Any?): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelMapControlsState(observable as LiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelCameraScale(observable as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelActionButtonState(observable as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeViewModelDiagnosticsState(observable as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelMapControlsState(Observable: LiveData<*>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks bit 0x1 and returns true. Any other fieldId leaves the flags alone
        // and returns false.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0b1
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelCameraScale(Observable: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x2 matches the 0x62 mask that reloads cameraScale and sets mapView's
                    // alpha.
                    mDirtyFlags = mDirtyFlags or 0b10
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelActionButtonState(Observable: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x4 matches the 0x64 mask that reloads actionButtonState for scanButton.
                    mDirtyFlags = mDirtyFlags or 0b100
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelDiagnosticsState(Observable: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    // Bit 0x8 matches the 0x68 mask that reloads diagnosticsState for
                    // diagnosticsText.
                    mDirtyFlags = mDirtyFlags or 0b1000
                }
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Maps four view ids to array slots 8 to 11, which the constructor's cast list reads by
         * those indexes.
         */
        @JvmField val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.control_panel_top, 8)
            put(R.id.zoombuttons, 9)
            put(R.id.location_button, 10)
            put(R.id.service_icons, 11)
        }
    }

}

/** A translated system text, read through the view model's context. */
private fun Gestalt.form(context: android.content.Context, id: Gestalt.TranslationId): String =
    form(app.graphql.ResourceTextResolver(context), id)
