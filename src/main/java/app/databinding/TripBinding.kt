/*
 * Binds the active trip banner to a trip view model and turns taps on its two action buttons into
 * trip actions. The views are handed to TripBindingBase, which holds them together with the
 * viewModel field. Two LiveData, the banner state and the button state, are observed under local
 * field ids 0 and 1 and mark bits 0x1 and 0x2 in mDirtyFlags. executeBindings reads only the state
 * whose bit is set, and a full invalidation (0x8) also attaches the two click listeners. onAction
 * branches on the ordinal of the model's state.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.BindingAdapters
import app.trip.ParkingType
import app.databinding.CoroutineLauncher
import app.tasks.TextBindingAdapter
import app.trip.ActiveTripBannerViewState
import app.trip.DismissEvent
import app.trip.FeeInfo
import app.trip.OpenPrePauseTutorialEvent
import app.trip.PauseTripLambda
import app.trip.PrePauseTutorialInfo
import app.trip.ResumeTripCoroutine
import app.trip.ShowFreeFloatingFeeWarningEvent
import app.trip.TripActionButtonsViewState
import app.trip.TripFreeFloatingLoader
import app.databinding.BindingClickListener as y_2
import domain.TextWithFormat
import app.databinding.ClickHandler
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView
import no.talrebex.jalritia.ui.views.VehicleBatteryView

/**
 * The base class receives the views from fixed slots of the mapped bindings. A layout with a
 * different view type at any slot fails with ClassCastException during construction.
 */
class TripBinding private constructor(view: View, bindings: Array<Any?>) : TripBindingBase(
        null,
        view,
        bindings[4] as TextView,
        bindings[3] as TextView,
        bindings[5] as Button,
        bindings[7] as ProgressBar,
        bindings[6] as Button,
        bindings[1] as TextView,
        bindings[8] as VehicleBatteryView,
        bindings[2] as VehicleDescriptionView
), ClickHandler {
    /**
     * Sends id 2 to onAction and is attached to the second action button.
     */
    val secondActionListener: y_2

    /**
     * Sends id 1 to onAction and is attached to the first action button.
     */
    val firstActionListener: y_2

    /**
     * Bits: 0x1 trip banner state, 0x2 button state, 0x8 full invalidation. Masks 0xd and 0xe also
     * include 0x4, which is not set anywhere in this class.
     */
    var mDirtyFlags = -1L

    /**
     * Maps 10 slots. Most are found by binding tag, while the battery view and the barrier are
     * found by the ids in sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds))

    init {
        // The barrier is only cast, which checks its type; it is not kept.
        bindings[9] as Barrier
        (bindings[0] as ConstraintLayout).setTag(null)
        this.titleView.setTag(null)
        this.subtitleView.setTag(null)
        this.firstActionButton.setTag(null)
        this.progressBar.setTag(null)
        this.secondActionButton.setTag(null)
        this.extraTimeView.setTag(null)
        this.vehicleDescriptionView.setTag(null)
        // Lets the binding be found again from the root view.
        setRootTag(view)
        this.firstActionListener = y_2(1, 1, this)
        this.secondActionListener = y_2(2, 1, this)
        // Replaces the initial -1 with 0x8, so the first pass fills both views and listeners.
        invalidateAll()
    }

    /**
     * Any other id, a null model or an unhandled state ordinal does nothing.
     */
    override fun onAction(i: Int) {
        if (i == 1) {
            val model = viewModel
            if (model != null) {
                when (model.state.ordinal) {
                    // State ordinal 1: the first three presses show the tutorial instead of
                    // pausing. For example, a stored count of 2 shows the tutorial and stores 3,
                    // and the next press launches the pause coroutine.
                    1 -> {
                        // The pause tutorial is shown at most three times
                        val numberOfPreviousViewings = model.sharedPreferences.getInt("NUMBER_OF_PAUSE_TUTORIAL_VIEWINGS", 0)
                        if (numberOfPreviousViewings < 3) {
                            // The count is read before the increment and written with apply, which
                            // saves asynchronously; the tutorial event is published first.
                            model.started.set(true)
                            model.events.value = OpenPrePauseTutorialEvent(PrePauseTutorialInfo())
                            model.sharedPreferences
                                    .edit()
                                    .putInt("NUMBER_OF_PAUSE_TUTORIAL_VIEWINGS", numberOfPreviousViewings + 1)
                                    .apply()
                        } else {
                            CoroutineLauncher.launch(model.viewModelScope, null, 0, PauseTripLambda(model, null), 3)
                        }
                    }
                    // State ordinal 2: marks the model as unlocking, then launches the resume
                    // coroutine for the current trip id with the last stored location.
                    2 -> {
                        model.isUnlocking.value = true
                        val tripId = model.tripRepository.id()
                        model.setTripUiState(tripId, null)
                        val location = model.locationHolder.get()
                        CoroutineLauncher.launch(model.viewModelScope,
                                null,
                                0,
                                ResumeTripCoroutine(tripId, location, model, null),
                                3)
                    }
                }
            }
        } else if (i == 2) {
            val model = viewModel
            // Second button: ordinal 1 checks the end zone, ordinal 3 dismisses, and other
            // ordinals do nothing.
            if (model != null) {
                val events = model.events
                when (model.state.ordinal) {
                    1 -> {
                        val location = model.locationHolder.get()
                        val areasRepository = model.areasRepository
                        // The location is pushed to the repository before selectedArea is read, so
                        // the area check uses the current position.
                        areasRepository.updateLocation(location)
                        val selectedArea = areasRepository.selectedArea.value

                        // An end configuration that replaces the free-floating fee counts as illegal parking
                        val effectiveEndZone = when {
                            // Without a selected area or an end configuration, the result is free
                            // floating.
                            selectedArea?.endConfiguration?.any { it.replaceFreeFloatingFee } == true -> {
                                ParkingType.IllegalParking
                            }
                            else -> ParkingType.FreeFloating
                        }
                        // Which branch runs depends on the declaration order of ParkingType:
                        // ordinal 0 launches the free-floating loader, and ordinal 1 shows the fee
                        // warning.
                        when (effectiveEndZone.ordinal) {
                            0 -> {
                                CoroutineLauncher.launch(model.viewModelScope,
                                        null,
                                        0,
                                        TripFreeFloatingLoader(model, null),
                                        3)
                            }
                            1 -> {
                                val trip = model.tripRepository.trip
                                // Stays empty when there is no trip or no fee amount, and is then
                                // passed empty into the warning text.
                                var feeText = ""
                                if (trip != null) {
                                    val pricingHelper = model.pricingHelper
                                    val feeAmount = trip.productSubscribedToAtTripStart?.freeFloatingDockingFeeAmount
                                    if (feeAmount != null) {
                                        // The fee amount is converted to Double before it is
                                        // formatted as currency.
                                        feeText = pricingHelper.priceFormatter.format(feeAmount.toDouble())
                                    }
                                }
                                val message = model.resourcesProvider.formatText(arrayOf(feeText), 2132017411)
                                events.value = ShowFreeFloatingFeeWarningEvent(FeeInfo(message))
                            }
                        }
                    }
                    // Ordinal 3 publishes the shared dismiss event instance.
                    3 -> events.value = DismissEvent.INSTANCE
                }
            }
        }
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, then rereads only the marked
     * states. A change during the pass sets new bits for the next rebind.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val model = viewModel
        // Defaults used when the model or a state value is null: false hides and disables views,
        // and null texts are passed to the adapters.
        var tripUiStateIsSubtitleVisible = false
        var tripUiStateIsSubtitleEnabled = false
        var tripUiStateSubtitle: String? = null
        var tripUiStateIsTitleEnabled = false
        var tripUiStateIsExtraTimeVisible = false
        var tripUiStateTitle: String? = null
        var tripUiStateIsTitleVisible = false
        var tripUiStateExtraTimeLeftText: String? = null
        var tripUiStateIsVehicleInfoVisible = false
        var buttonStateIsTripPrimaryActionButtonEnabled = false
        var buttonStateIsTripSecondaryActionButtonEnabled = false
        var buttonStateTripSecondaryActionButtonText: TextWithFormat? = null
        var buttonStateIsTripSecondaryActionButtonVisible = false
        var buttonStateIsTripActionProgressVisible = false
        var buttonStateTripPrimaryActionButtonText: TextWithFormat? = null
        var buttonStateIsTripPrimaryActionButtonVisible = false
        // 0xf covers every bit that a read below can need. With none of them set, the reads are
        // skipped.
        if (dirtyFlags and 0xfL != 0L) {
            if (dirtyFlags and 0xdL != 0L) {
                val tripUiState = model?.tripUiState
                // Binds slot 0 to the current banner LiveData so its changes arrive as
                // localFieldId 0. Passing null drops the previous observer.
                updateLiveDataRegistration(0, tripUiState)

                val tripUiStateValue = tripUiState?.value
                if (tripUiStateValue != null) {
                    tripUiStateIsSubtitleVisible = tripUiStateValue.isSubtitleVisible
                    tripUiStateIsSubtitleEnabled = tripUiStateValue.isSubtitleEnabled
                    tripUiStateSubtitle = tripUiStateValue.subtitle
                    tripUiStateIsTitleEnabled = tripUiStateValue.isTitleEnabled
                    tripUiStateIsExtraTimeVisible = tripUiStateValue.isExtraTimeVisible
                    tripUiStateTitle = tripUiStateValue.title
                    tripUiStateIsTitleVisible = tripUiStateValue.isTitleVisible
                    tripUiStateExtraTimeLeftText = tripUiStateValue.extraTimeLeftText
                    tripUiStateIsVehicleInfoVisible = tripUiStateValue.isVehicleInfoVisible
                }
            }
            if (dirtyFlags and 0xeL != 0L) {
                val buttonState = model?.buttonState
                // Binds slot 1 to the button state so its changes arrive as localFieldId 1.
                updateLiveDataRegistration(1, buttonState)

                val buttonStateValue = buttonState?.value
                if (buttonStateValue != null) {
                    buttonStateIsTripPrimaryActionButtonEnabled = buttonStateValue.isTripPrimaryActionButtonEnabled
                    buttonStateIsTripSecondaryActionButtonEnabled = buttonStateValue.isTripSecondaryActionButtonEnabled
                    buttonStateTripSecondaryActionButtonText = buttonStateValue.tripSecondaryActionButtonText
                    buttonStateIsTripSecondaryActionButtonVisible = buttonStateValue.isTripSecondaryActionButtonVisible
                    buttonStateIsTripActionProgressVisible = buttonStateValue.isTripActionProgressVisible
                    buttonStateTripPrimaryActionButtonText = buttonStateValue.tripPrimaryActionButtonText
                    buttonStateIsTripPrimaryActionButtonVisible = buttonStateValue.isTripPrimaryActionButtonVisible
                }
            }
        }
        // Title, subtitle and extra time views each take their enabled flag, text and visibility
        // from the banner state. The vehicle description view takes only its visibility.
        if (dirtyFlags and 0xdL != 0L) {
            this.titleView.isEnabled = tripUiStateIsTitleEnabled
            TextBindingAdapter.setText(this.titleView, tripUiStateTitle)
            BindingAdapters.setVisibility(this.titleView, tripUiStateIsTitleVisible)
            this.subtitleView.isEnabled = tripUiStateIsSubtitleEnabled
            TextBindingAdapter.setText(this.subtitleView, tripUiStateSubtitle)
            BindingAdapters.setVisibility(this.subtitleView, tripUiStateIsSubtitleVisible)
            TextBindingAdapter.setText(this.extraTimeView, tripUiStateExtraTimeLeftText)
            BindingAdapters.setVisibility(this.extraTimeView, tripUiStateIsExtraTimeVisible)
            BindingAdapters.setVisibility(this.vehicleDescriptionView, tripUiStateIsVehicleInfoVisible)
        }
        // Both buttons and the progress bar follow the button state. A null state hides and
        // disables them.
        if (dirtyFlags and 0xeL != 0L) {
            this.firstActionButton.isEnabled = buttonStateIsTripPrimaryActionButtonEnabled
            BindingAdapters.setTextWithFormat(this.firstActionButton, buttonStateTripPrimaryActionButtonText)
            BindingAdapters.setVisibility(this.firstActionButton, buttonStateIsTripPrimaryActionButtonVisible)
            BindingAdapters.setVisibility(this.progressBar, buttonStateIsTripActionProgressVisible)
            this.secondActionButton.isEnabled = buttonStateIsTripSecondaryActionButtonEnabled
            BindingAdapters.setTextWithFormat(this.secondActionButton, buttonStateTripSecondaryActionButtonText)
            BindingAdapters.setVisibility(this.secondActionButton, buttonStateIsTripSecondaryActionButtonVisible)
        }
        // Set only on a full invalidation, since the two listeners are created once in init.
        if (dirtyFlags and 8L != 0L) {
            this.firstActionButton.setOnClickListener(this.firstActionListener)
            this.secondActionButton.setOnClickListener(this.secondActionListener)
        }
    }

    /**
     * Replaces any pending bits with 0x8, which both masks include, so the next pass refreshes
     * everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * True while any bit is set, whichever state it marks.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * A true result makes the binding schedule a rebind; ids other than 0 and 1 report no change.
     */
    override fun onFieldChange(localFieldId: Int,
                               observable: Any?,
                               fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelTripUiState(observable as MutableLiveData<ActiveTripBannerViewState>?, fieldId)
            1 -> return onChangeViewModelButtonState(observable as MediatorLiveData<TripActionButtonsViewState>?, fieldId)
            else -> return false
        }
    }

    /**
     * Setting bit 0x1 refreshes only the banner views on the next pass.
     */
    private fun onChangeViewModelTripUiState(viewModelTripUiState: LiveData<ActiveTripBannerViewState>?,
                                             fieldId: Int): Boolean {
        // Field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelButtonState(viewModelButtonState: LiveData<TripActionButtonsViewState>?,
                                             fieldId: Int): Boolean {
        // Any other field id leaves the flags unchanged and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x2 refreshes only the buttons and the progress bar.
                this.mDirtyFlags = this.mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Views located by resource id rather than by binding tag, each mapped to its slot in the
         * bindings array.
         */
        val sViewsWithIds: SparseIntArray?

        init {
            // Built once when the companion is loaded, before any binding of this class maps its
            // views.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds!!.put(R.id.vehicle_battery, 8)
            sViewsWithIds.put(R.id.trip_barrier, 9)
        }
    }
}

/** The trip's playback state (idle, resumed, paused, ended), on whose order the buttons branch. */
private val no.talrebex.jalritia.ui.trip.TripViewModel.state get() = unlockState

/** A state given as null is published under its text. */
private fun no.talrebex.jalritia.ui.trip.TripViewModel.setTripUiState(activeTripId: no.talrebex.jalritia.model.TripId?, state: String?) =
    setTripUiState(activeTripId, state.toString())

/** The currency formatter of the price helper. */
private val domain.PriceMatrixFormatter.priceFormatter get() = currencyFormatter
