/*
 * Keeps the vehicle details sheet in step with its view model and turns the sheet's button taps
 * into view-model actions. The view model's state, station, pricing and actions LiveData are
 * observed. A change reaches onFieldChange, which sets a bit in mDirtyFlags and returns true so a
 * rebind is requested. executeBindings takes and clears those bits under the binding's lock. It
 * rereads only the sources whose bit, or the full-rebind bit 0x40, is set, and writes the values
 * into the views and the included station info binding. Taps go through OnClickListenerImpl to
 * onClickCallback, which either dismisses the sheet or starts an unlock or a reservation.
 */
package app.databinding

import app.tasks.TextBindingAdapter
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.databinding.ClickCallback
import domain.TextWithFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.ui.views.VehicleBatteryView
import app.support.BindingAdapters
import util.distanceTo
import app.renrilia.Dismiss as DismissEvent
import app.renrilia.ErrorEvent
import app.renrilia.QrSelection
import app.renrilia.StationSelection
import app.renrilia.VehicleDetailsAction
import app.renrilia.reserveVehicleFromInfo
import app.renrilia.description
import app.renrilia.isDescriptionVisible
import app.renrilia.vehicleDescription

/**
 * The base class receives the views by their slot in the array filled by mapBindings. Slot 12 is
 * the included station info layout and slot 13 is the battery view registered in sViewsWithIds.
 * Slots 14 and 15 are found but not handed on.
 */
class VehicleDetailsBinding private constructor(root: View, bindings: Array<Any?>) :
    VehicleDetailsBindingBase(
        null,
        root,
        bindings[11] as Button?,
        bindings[10] as Button?,
        bindings[5] as LinearLayout?,
        bindings[4] as TextView?,
        bindings[12] as FullScreenStationInfoBinding?,
        bindings[7] as LinearLayout?,
        bindings[6] as TextView?,
        bindings[3] as TextView?,
        bindings[2] as TextView?,
        bindings[9] as TextView?,
        bindings[8] as ProgressBar?,
        bindings[13] as VehicleBatteryView?
    ),
    ClickCallback {

    /**
     * Each listener carries a callback id that onClickCallback switches on: 1 runs the unlock or
     * reserve path, and 2 posts the dismiss event. Both are attached to the buttons only when
     * executeBindings sees the full-rebind bit 0x40.
     */
    val primaryClickListener = OnClickListenerImpl(this, 1)
    val secondaryClickListener = OnClickListenerImpl(this, 2)

    // 0x01..0x10 mark the observed fields, 0x40 requests a full rebind
    var mDirtyFlags = -1L

    /**
     * This is the entry used by inflate. mapBindings fills 16 slots, which matches the size given
     * to sIncludes and the highest slot, 15, in sViewsWithIds.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 16, sIncludes, sViewsWithIds))

    /**
     * mapBindings found the views through their layout tags, so the tags are cleared afterwards.
     * setRootTag ties the root view to this binding, and invalidateAll queues the first full bind.
     */
    init {
        secondaryButton.tag = null
        primaryButton.tag = null
        (bindings[0] as LinearLayout).tag = null
        (bindings[1] as LinearLayout).tag = null
        reservationPriceLayout.tag = null
        reservationPriceLabel.tag = null
        // Registers the included station info binding as a child of this one; its title and
        // subtitle are pushed from executeBindings.
        setContainedBinding(stationInfo)
        tripPriceLayout.tag = null
        tripPriceLabel.tag = null
        descriptionText.tag = null
        titleText.tag = null
        infoText.tag = null
        progressBar.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Each section runs when its mask meets the snapshot: 0x62 for the description (state bit
     * 0x02), 0x64 for the station (0x04), 0x68 for pricing (0x08) and 0x70 for actions (0x10).
     * Every mask also holds 0x20 and 0x40, so a full rebind refreshes all four. Example: after
     * onFieldChange(4, value, 0) the snapshot is 0x10, so only the buttons, info text and progress
     * bar are rewritten.
     */
    override fun executeBindings() {
        val dirty: Long
        // The flags are copied and cleared in one locked step. A change that arrives while the
        // views are being written sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirty = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        // These defaults stand when the view model or a LiveData value is null. Texts become null
        // and every visibility and enabled flag becomes false, except secondaryButtonEnabled,
        // which follows !loading.
        var stationSubtitle: String? = null
        var stationTitle: String? = null
        var reservationPriceVisible = false
        var tripPriceVisible = false
        var infoMessage: TextWithFormat? = null
        var infoVisible = false
        var primaryButtonText: TextWithFormat? = null
        var primaryButtonVisible = false
        var primaryButtonEnabled = false
        var secondaryButtonText: TextWithFormat? = null
        var secondaryButtonEnabled = false
        var loading = false
        var vehicleTitle: String? = null
        var description: String? = null
        var descriptionVisible = false
        // 0x7e is the union of the four section masks; when none of them is set, no LiveData is
        // reread.
        if ((dirty and 0x7eL) != 0L) {
            if ((dirty and 0x62L) != 0L) {
                val state = viewModel?.state
                // Re-registers the observer under local id 1 on the current LiveData, or drops it
                // when null. A later value change then arrives at onFieldChange as localFieldId 1
                // and sets 0x02; ids 2, 3 and 4 below work the same way for 0x04, 0x08 and 0x10.
                updateLiveDataRegistration(1, state)
                val vehicleDescription = state?.value?.vehicleDescription
                if (vehicleDescription != null) {
                    descriptionVisible = vehicleDescription.isDescriptionVisible
                    vehicleTitle = vehicleDescription.title
                    description = vehicleDescription.description
                }
            }
            if ((dirty and 0x64L) != 0L) {
                val station = viewModel?.station
                updateLiveDataRegistration(2, station)
                val stationViewState = station?.value
                if (stationViewState != null) {
                    stationSubtitle = stationViewState.subtitle
                    stationTitle = stationViewState.title
                }
            }
            if ((dirty and 0x68L) != 0L) {
                val pricing = viewModel?.pricing
                updateLiveDataRegistration(3, pricing)
                val pricingDetails = pricing?.value
                if (pricingDetails != null) {
                    reservationPriceVisible = pricingDetails.isReservationPriceVisible
                    tripPriceVisible = pricingDetails.isTripPriceVisible
                }
            }
            if ((dirty and 0x70L) != 0L) {
                val actions = viewModel?.actions
                updateLiveDataRegistration(4, actions)
                val actionsViewState = actions?.value
                if (actionsViewState != null) {
                    infoMessage = actionsViewState.infoText
                    loading = actionsViewState.isLoading
                    primaryButtonVisible = actionsViewState.isPrimaryButtonVisible
                    primaryButtonEnabled = actionsViewState.isPrimaryButtonEnabled
                    infoVisible = actionsViewState.isInfoVisible
                    secondaryButtonText = actionsViewState.secondaryButtonText
                    primaryButtonText = actionsViewState.primaryButtonText
                }
                // This is computed outside the null check. With no actions value, loading stays
                // false and the secondary button is enabled; while loading, it is disabled.
                secondaryButtonEnabled = !loading
            }
        }
        if ((dirty and 0x70L) != 0L) {
            secondaryButton.isEnabled = secondaryButtonEnabled
            BindingAdapters.setText(secondaryButton, secondaryButtonText)
            primaryButton.isEnabled = primaryButtonEnabled
            BindingAdapters.setText(primaryButton, primaryButtonText)
            BindingAdapters.setVisible(primaryButton, primaryButtonVisible)
            BindingAdapters.setText(infoText, infoMessage)
            BindingAdapters.setVisible(infoText, infoVisible)
            BindingAdapters.setVisible(progressBar, loading)
        }
        // Listeners are set only on a full rebind, since they do not depend on any observed value.
        if ((dirty and 0x40L) != 0L) {
            secondaryButton.setOnClickListener(secondaryClickListener)
            primaryButton.setOnClickListener(primaryClickListener)
        }
        if ((dirty and 0x68L) != 0L) {
            BindingAdapters.setVisible(reservationPriceLayout, reservationPriceVisible)
            BindingAdapters.setVisible(reservationPriceLabel, reservationPriceVisible)
            BindingAdapters.setVisible(tripPriceLayout, tripPriceVisible)
            BindingAdapters.setVisible(tripPriceLabel, tripPriceVisible)
        }
        if ((dirty and 0x64L) != 0L) {
            stationInfo.setSubtitle(stationSubtitle)
            stationInfo.setTitle(stationTitle)
        }
        if ((dirty and 0x62L) != 0L) {
            TextBindingAdapter.setText(descriptionText, description)
            BindingAdapters.setVisible(descriptionText, descriptionVisible)
            TextBindingAdapter.setText(titleText, vehicleTitle)
        }
        // Runs the pending bindings of the included station info binding after its title and
        // subtitle have been set above.
        executeBindingsOn(stationInfo)
    }

    /**
     * Reports pending work when this binding has dirty bits or the included station info binding
     * has its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (stationInfo.hasPendingBindings()) {
            return true
        } else {
            return false
        }
    }

    /**
     * Replaces the pending bits with 0x40 rather than adding to them. Because every section mask
     * includes 0x40, the next pass rewrites all views and reattaches the listeners. The included
     * binding is invalidated as well.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64L
        }
        stationInfo.invalidateAll()
        requestRebind()
    }

    /**
     * Maps each observed LiveData's local id to its dirty bit (0→0x01, 1→0x02, 2→0x04, 3→0x08,
     * 4→0x10) and returns true so a rebind is requested. Only fieldId 0 is accepted; any other
     * field id, or an unknown local id, returns false without marking anything.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * The included binding gets the same lifecycle owner, so its own LiveData observers are tied
     * to the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        stationInfo.setLifecycleOwner(lifecycleOwner)
    }

    // 1 is the primary (unlock / reserve) button, 2 the secondary (dismiss) button
    override fun onClickCallback(callbackId: Int) {
        // Ids other than 1 and 2 do nothing. With no view model bound, neither button does
        // anything.
        if (callbackId != 1) {
            if (callbackId == 2) {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.events.value = DismissEvent
                }
            }
        } else {
            val viewModel = viewModel
            if (viewModel != null) {
                // Only UNLOCK and RESERVE act; any other availability state, including null,
                // ignores the tap.
                when (viewModel.availabilityState.value) {
                    VehicleDetailsAction.UNLOCK -> {
                        // The online check comes first. When offline, an error event is posted and
                        // no job is cancelled or started.
                        if (!viewModel.networkStateHolder.isOnline.get()) {
                            Timber.d("Cannot request selected vehicle unlock (info screen). No network.")
                            viewModel.events.value =
                                ErrorEvent(TextWithFormat(R.string.error_unable_to_reach_service))
                        } else {
                            val vehicle = viewModel.vehicle.value
                            // Without a vehicle value the tap does nothing.
                            if (vehicle != null) {
                                // Cancel the previous unlock job
                                viewModel.unlockJob?.cancel()
                                // The selection source decides how to unlock. A QR pick needs the
                                // rider near the vehicle, a station pick passes the station id,
                                // and anything else is only logged. Each branch yields the
                                // launched job or null.
                                val vehicleSelectionSource = viewModel.pendingReservation.value
                                val sentJob: Job? = when (vehicleSelectionSource) {
                                    is QrSelection -> {
                                        val userLocation = viewModel.locationHolder.currentLocation()
                                        val coordinate = vehicle.location?.coordinate
                                        val point = coordinate?.asPoint()
                                        // The rider's location must be a defined one that is
                                        // accurate and fresh. If the vehicle has a coordinate, the
                                        // distance to it as measured by distanceTo must be at most
                                        // 100; a vehicle without a coordinate skips the distance
                                        // test. Example: an accurate, fresh fix 80 from the
                                        // vehicle passes, while one 120 away shows the
                                        // must-be-near message.
                                        if (userLocation is DefinedUserLocation && userLocation.isAccurate() &&
                                            userLocation.isFresh() &&
                                            (point == null || userLocation.asPoint()!!.distanceTo(point) <= 100)
                                        ) {
                                            viewModel.viewModelScope.launch {
                                                viewModel.unlockFreeFloatingVehicle(vehicle, userLocation)
                                            }
                                        } else {
                                            Timber.w(
                                                "Cannot request selected vehicle unlock (info screen). User is not near vehicle. User: " +
                                                    userLocation + ", vehicle: " + coordinate
                                            )
                                            viewModel.showMessage(
                                                viewModel.systemRepository.system.gestalt
                                                    .form(
                                                        viewModel.resourcesProvider,
                                                        Gestalt.TranslationId.MUST_BE_NEAR_VEHICLE_TO_UNLOCK
                                                    )
                                            )
                                            null
                                        }
                                    }
                                    is StationSelection -> viewModel.viewModelScope.launch {
                                        viewModel.unlockStationVehicle(vehicleSelectionSource, vehicle)
                                    }
                                    else -> {
                                        Timber.e("Requested unlock with unsupported vehicleSelectionSource: $vehicleSelectionSource")
                                        null
                                    }
                                }
                                // The job is stored even when it is null, so after a refused QR
                                // unlock the earlier, already cancelled job is no longer
                                // referenced. Loading is shown and the analytics event is logged
                                // only when a job was launched.
                                viewModel.unlockJob = sentJob
                                if (sentJob != null) {
                                    viewModel.isLoading.value = true
                                    viewModel.analytics.logEvent("Unlock", "Request unlock from vehicle info")
                                }
                            }
                        }
                    }
                    VehicleDetailsAction.RESERVE -> {
                        // A reservation is launched without the online check, without cancelling
                        // unlockJob and without setting loading.
                        viewModel.viewModelScope.launch {
                            viewModel.reserveVehicle()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Holds the binding and the id to report. A null binding turns the tap into a no-op.
     */
    class OnClickListenerImpl(private var value: VehicleDetailsBinding?, private val callSourceId: Int) :
        View.OnClickListener {

        override fun onClick(view: View) {
            if (this.value == null) {
                return
            }
            this.value!!.onClickCallback(this.callSourceId)
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): VehicleDetailsBinding {
            // The view is always inflated detached and is added by hand only when attachToRoot is
            // set and root exists. Root is still passed, so the layout params are resolved against
            // it.
            val view = inflater.inflate(R.layout.vehicle_details, root, false)
            if (attachToRoot && root != null) root.addView(view)
            return VehicleDetailsBinding(view)
        }

        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(16)
        val sViewsWithIds: SparseIntArray

        init {
            // Slot 1 of the layout holds the include of full_screen_station_info, whose binding
            // goes to slot 12.
            sIncludes.setIncludes(
                1,
                arrayOf("full_screen_station_info"),
                intArrayOf(12),
                intArrayOf(R.layout.full_screen_station_info)
            )
            // Views found by their ids rather than by binding tags land in slots 13 to 15.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.bookingScreen, 13)
            sViewsWithIds.put(R.id.bookingPricing, 14)
            sViewsWithIds.put(R.id.bookingPriceAreaLayout, 15)
        }
    }
}

/** The sheet's button and info state under the name the binding reads. */
private val no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel.actions get() = uiState

/** The warning text, shown as the sheet's info line. */
private val app.renrilia.ActionsViewState.infoText get() = warningText

/**
 * Whether the info line shows follows whether the warning is visible.
 */
private val app.renrilia.ActionsViewState.isInfoVisible get() = isWarningVisible

/**
 * Loading means the progress indicator is visible, and it also disables the secondary button.
 */
private val app.renrilia.ActionsViewState.isLoading get() = isProgressVisible

/**
 * Both reservation price views are shown exactly when the reservation matrix is visible.
 */
private val app.renrilia.PricingDetailsViewState.isReservationPriceVisible get() = isReservationMatrixVisible

/**
 * Both trip price views are shown exactly when the trip matrix is visible.
 */
private val app.renrilia.PricingDetailsViewState.isTripPriceVisible get() = isTripMatrixVisible

/** Unlocks the shown vehicle at the station it was picked at. */
private suspend fun no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel.unlockStationVehicle(source: StationSelection, vehicle: no.talrebex.jalritia.model.Vehicle) =
    unlockVehicle(vehicle, source.stationId)

/** Reserves the shown vehicle as the details screen does. */
private fun no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel.reserveVehicle() = reserveVehicleFromInfo()
