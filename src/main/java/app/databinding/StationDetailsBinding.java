/*
 * Binds a station details screen to the StationDetailsViewModel in the inherited field station,
 * and sends clicks on five views back to that view model. Each observed source reports a change
 * through m(), which ORs one bit into mDirtyFlags. d() later takes and clears those bits, re-reads
 * only the sources whose bit is set, and writes the results to the views through BindingAdapters
 * and TextBindingAdapter. Bit 0x400, set by j(), is part of every block mask, so the pass that
 * follows it re-reads every source and also installs the click listeners. onClick turns a callback
 * number into view-model events such as directions, guide steps, trip start, trip end or the
 * actions sheet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.availability.AvailabilitySwitchMaps;
import app.availability.GuideStep;
import app.availability.LocationActionType;
import app.availability.LocationInfo;
import app.availability.PrimaryActionButtonViewState;
import app.availability.PrimaryActionCoroutine;
import app.availability.PrimaryActionType;
import app.availability.StationDescriptionViewState;
import app.availability.TripStartRequest;
import app.availability.VehiclesAtStationViewState;
import app.currency.SingleLiveEvent;
import app.support.BindingAdapters;
import app.tasks.TextBindingAdapter;
import app.renrilia.PricingDetailsViewState;
import callback.ClickHandler;
import coroutines.CoroutineLauncher;
import domain.TextWithFormat;
import flow.ObservableState;
import flow.StateHolder;
import kotlin.Unit;
import logging.Logger2;
import no.talrebex.jalritia.model.DirectionsMode;
import no.talrebex.jalritia.model.MapUriData;
import no.talrebex.jalritia.model.Station;
import no.talrebex.jalritia.model.VehicleCategory;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;

public final class StationDetailsBinding extends StationDetailsBindingBase implements ClickHandler {

    /**
     * Maps four view ids to binding slots 15 to 18. The constructor passes these slots to the base
     * and, unlike slots 0 to 14, never clears their tags.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    /**
     * Pending-change bits: 0x1 to 0x100 are one per observed source and 0x400 asks for a full
     * rebind. The value starts at -1, so every bit is set until j() replaces it with 0x400. Every
     * read and write in this class takes this instance's lock.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array; clicks on it go to mapCallback.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Slot 12; only its visibility is bound, from isPricingSectionVisible under dirty bit 0x20.
     */
    public final FrameLayout pricingSectionLayout;

    /**
     * Slot 7; shown or hidden from isActionLayoutVisible under dirty bit 0x40.
     */
    public final LinearLayout actionLayout;

    /**
     * Created with the number 4, which is the onClick case that calls onActionsClicked; installed
     * on primaryActionButton.
     */
    public final com.google.android.material.datepicker.y_2 mainActionCallback;

    /**
     * Created with the number 1, which is the onClick case that posts the station id; installed on
     * rootLayout.
     */
    public final com.google.android.material.datepicker.y_2 mapCallback;

    /**
     * Created with the number 2, which is the onClick case that opens walking or biking
     * directions; installed on locationTextView.
     */
    public final com.google.android.material.datepicker.y_2 locationCallback;

    /**
     * Created with the number 5, which is the onClick case that calls onActionsClicked, like case
     * 4; installed on secondaryActionButton.
     */
    public final com.google.android.material.datepicker.y_2 sheetCallback;

    /**
     * Created with the number 3, which is the onClick case that dispatches on the primary button's
     * actionType; installed on mainActionButton.
     */
    public final com.google.android.material.datepicker.y_2 endCallback;

    static {
        VIEWS_WITH_IDS.put(2131427653, 15);
        VIEWS_WITH_IDS.put(2131427456, 16);
        VIEWS_WITH_IDS.put(2131428525, 17);
        VIEWS_WITH_IDS.put(2131427406, 18);
    }

    public StationDetailsBinding(View root) {
        // Asks i_2.l for 19 slots. Indices 0 to 14 are the views cast in the next constructor, and
        // 15 to 18 are the ids listed in VIEWS_WITH_IDS.
        this(root, androidx.databinding.i_2.l(root, 19, null, VIEWS_WITH_IDS));
    }

    private StationDetailsBinding(View root, Object[] bindings) {
        // Sixteen slots go to the base as typed views, in the base's parameter order rather than
        // slot order. The other three (0, 7 and 12) become this class's own fields. Giving an
        // index whose view has the wrong type throws ClassCastException during construction.
        super(null, root, (TextView) bindings[18], (LinearLayout) bindings[16], (TextView) bindings[3], (View) bindings[15], (Button) bindings[4],
                (LinearLayout) bindings[9], (TextView) bindings[8], (LinearLayout) bindings[11], (TextView) bindings[10], (TextView) bindings[2],
                (TextView) bindings[1], (View) bindings[17], (RecyclerView) bindings[13], (ImageView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[14]);
        // Tags are cleared on slots 0 to 14 only; the four id-mapped slots keep theirs.
        locationTextView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        pricingSectionLayout = (FrameLayout) bindings[12];
        pricingSectionLayout.setTag(null);
        actionLayout = (LinearLayout) bindings[7];
        actionLayout.setTag(null);
        mainActionButton.setTag(null);
        reservationMatrixLayout.setTag(null);
        reservationMatrixLabel.setTag(null);
        tripMatrixLayout.setTag(null);
        tripMatrixLabel.setTag(null);
        subtitleView.setTag(null);
        titleView.setTag(null);
        vehiclesList.setTag(null);
        secondaryActionButton.setTag(null);
        primaryActionButton.setTag(null);
        vehiclesMessageView.setTag(null);
        s(root);

        // Each callback gets a distinct first number from 1 to 5, matching the case labels in
        // onClick. The second argument is 1 for all five.
        mainActionCallback = new com.google.android.material.datepicker.y_2(4, 1, this);
        mapCallback = new com.google.android.material.datepicker.y_2(1, 1, this);
        locationCallback = new com.google.android.material.datepicker.y_2(2, 1, this);
        sheetCallback = new com.google.android.material.datepicker.y_2(5, 1, this);
        endCallback = new com.google.android.material.datepicker.y_2(3, 1, this);
        // j() runs after the callbacks are assigned. The 0x400 bit it sets is what makes d()
        // install these fields as click listeners, so they must already be non-null by then.
        j();
    }

    /**
     * Reports whether any bit is pending, including the 0x400 full-rebind bit. It reads under the
     * same lock the change handlers use.
     */
    @Override
    public final synchronized boolean h() {
        return mDirtyFlags != 0;
    }


    /**
     * Replaces every pending bit with 0x400 alone. Because every block mask in d() contains 0x400,
     * the next pass re-reads every source and reinstalls the listeners. o() is called after the
     * lock is released.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        o();
    }


    /**
     * Routes a change from local source id localFieldId to its handler. The handler for id n sets
     * bit 1 << n; for example, id 4 (primaryActionButtonViewState) sets 0x10 and id 8
     * (pricingDetails) sets 0x100. Ids outside 0 to 8 return false and mark nothing.
     */
    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0: {
                return onChangeStationViewModelComponentTripHandlerBusy(((androidx.lifecycle.U_2) object), fieldId);
            }
            case 1: {
                return onChangeStationViewModelLocationInfo(((androidx.lifecycle.T_2) object), fieldId);
            }
            case 2: {
                return onChangeStationViewModelVehiclesAtStation(((androidx.lifecycle.T_2) object), fieldId);
            }
            case 3: {
                return onChangeStationViewModelIsStartTripEnabledStartTripEnabledLive(((ObservableState) object), fieldId);
            }
            case 4: {
                return onChangeStationViewModelPrimaryActionButtonViewState(((androidx.lifecycle.T_2) object), fieldId);
            }
            case 5: {
                return onChangeStationViewModelVehiclesListStateVisibleState(((ObservableState) object), fieldId);
            }
            case 6: {
                return onChangeStationViewModelIsActionLayoutVisibleStateVisibleState(((ObservableState) object), fieldId);
            }
            case 7: {
                return onChangeStationViewModelStationDescriptionViewState(((androidx.lifecycle.O_2) object), fieldId);
            }
            case 8: {
                return onChangeStationViewModelPricingDetails(((androidx.lifecycle.T_2) object), fieldId);
            }
        }
        return false;
    }

    /**
     * Like the eight handlers below it, this marks its bit only when fieldId is 0 and returns true
     * only in that case. Any other fieldId leaves the flags untouched and returns false.
     */
    private boolean onChangeStationViewModelComponentTripHandlerBusy(androidx.lifecycle.U_2 ComponentTripHandlerBusy, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeStationViewModelLocationInfo(androidx.lifecycle.T_2 StationViewModelLocationInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeStationViewModelVehiclesAtStation(androidx.lifecycle.T_2 StationViewModelVehiclesAtStation, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Id 3 sets 0x8. That bit is inside the 0x60c mask, so a start-trip change also reruns the
     * vehicles block and the start-trip read in d().
     */
    private boolean onChangeStationViewModelIsStartTripEnabledStartTripEnabledLive(ObservableState StationViewModelIsStartTripEnabledStartTripEnabledLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeStationViewModelPrimaryActionButtonViewState(androidx.lifecycle.T_2 StationViewModelPrimaryActionButtonViewState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Id 5 sets 0x20. In d(), that bit gates the isPricingSectionVisible block, which is where
     * local id 5 is passed to l_2.c.
     */
    private boolean onChangeStationViewModelVehiclesListStateVisibleState(ObservableState StationViewModelVehiclesListStateVisibleState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Id 6 sets 0x40, the bit tested by the action layout block in d().
     */
    private boolean onChangeStationViewModelIsActionLayoutVisibleStateVisibleState(ObservableState StationViewModelIsActionLayoutVisibleStateVisibleState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeStationViewModelStationDescriptionViewState(androidx.lifecycle.O_2 StationViewModelStationDescriptionViewState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean onChangeStationViewModelPricingDetails(androidx.lifecycle.T_2 StationViewModelPricingDetails, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Applies pending changes. It takes and clears mDirtyFlags under the lock, re-reads each
     * source whose bit (or 0x200, or 0x400) is set, then writes only the views tied to those bits.
     * Bits set after the snapshot stay in mDirtyFlags for the next pass. Every local starts as
     * false or null, so a null view model or a null LiveData value pushes false or null to the
     * matching views.
     */
    @Override
    public final void d() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every block in this pass sees the same view model.
        StationDetailsViewModel viewModel = station;
        boolean messageVisible = false;
        String messageText = null;
        boolean buttonEnabled = false;
        TextWithFormat buttonText = null;
        String locationInfoAddressField = null;
        boolean listVisible = false;
        boolean buttonVisible = false;
        boolean componentTripHandlerBusyGet1 = false;
        boolean pricingSectionVisible = false;
        boolean tripMatrixVisible = false;
        boolean actionsAvailable = false;
        String actionsHeading = null;
        String stationDescriptionViewStateName = null;
        boolean locationInfoLocationVisible = false;
        boolean actionLayoutVisible = false;
        boolean listEnabled = false;
        String stationDescriptionViewStateSubtitle = null;
        boolean reservationMatrixVisible = false;
        boolean subtitleVisible = false;

        // 0x7ff covers bits 0x1 through 0x400. Each inner mask is one source bit plus 0x600; for
        // example, 0x602 runs on a location change, on 0x200 or on 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                androidx.lifecycle.U_2 stationViewModelComponentTripHandlerBusy = null;
                if (viewModel != null) {
                    stationViewModelComponentTripHandlerBusy = viewModel.componentTripHandlerBusy;
                }
                // Passes the LiveData to t under local id 0, the id that m() routes to the 0x1
                // handler. A null view model passes null.
                t(0, stationViewModelComponentTripHandlerBusy);
                componentTripHandlerBusyGet1 = androidx.databinding.i_2.q(stationViewModelComponentTripHandlerBusy != null ? (Boolean) stationViewModelComponentTripHandlerBusy.d() : null);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                androidx.lifecycle.T_2 stationViewModelLocationInfo = null;
                if (viewModel != null) {
                    stationViewModelLocationInfo = viewModel.locationInfo;
                }
                t(1, stationViewModelLocationInfo);
                LocationInfo stationViewModelLocationInfoGet = null;
                if (stationViewModelLocationInfo != null) {
                    stationViewModelLocationInfoGet = (LocationInfo) stationViewModelLocationInfo.d();
                }
                if (stationViewModelLocationInfoGet != null) {
                    locationInfoAddressField = stationViewModelLocationInfoGet.address;
                    locationInfoLocationVisible = stationViewModelLocationInfoGet.locationVisible;
                }
            }

            // The mask also contains 0x8, so a change in start-trip state re-reads the vehicles
            // state to recompute actionsAvailable.
            if ((dirtyFlags & 0x60cL) != 0) {
                androidx.lifecycle.T_2 stationViewModelVehiclesAtStation = null;
                if (viewModel != null) {
                    stationViewModelVehiclesAtStation = viewModel.vehiclesAtStation;
                }
                t(2, stationViewModelVehiclesAtStation);
                VehiclesAtStationViewState stationViewModelVehiclesListState = null;
                if (stationViewModelVehiclesAtStation != null) {
                    stationViewModelVehiclesListState = (VehiclesAtStationViewState) stationViewModelVehiclesAtStation.d();
                }
                if (stationViewModelVehiclesListState != null) {
                    actionsAvailable = stationViewModelVehiclesListState.actionsAvailable;
                }
                // Adds derived bits to the local copy only: 0x4000 when actions are available,
                // 0x2000 otherwise. 0x4000 gates the start-trip block below. Example: a snapshot
                // of 0x8 with actionsAvailable true becomes 0x4008.
                if ((dirtyFlags & 0x60cL) != 0) {
                    if (actionsAvailable) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // This mask is narrower than 0x60c. The list and message values update on a
                // vehicles change, 0x200 or 0x400, but not on a start-trip change alone. A null
                // state leaves them false and null.
                if ((dirtyFlags & 0x604L) != 0 && stationViewModelVehiclesListState != null) {
                    messageVisible = stationViewModelVehiclesListState.messageVisible;
                    listEnabled = stationViewModelVehiclesListState.listEnabled;
                    messageText = stationViewModelVehiclesListState.message;
                    listVisible = stationViewModelVehiclesListState.listVisible;
                }
            }

            if ((dirtyFlags & 0x610L) != 0) {
                androidx.lifecycle.T_2 stationViewModelPrimaryActionButtonView = null;
                if (viewModel != null) {
                    stationViewModelPrimaryActionButtonView = viewModel.primaryActionButtonViewState;
                }
                t(4, stationViewModelPrimaryActionButtonView);
                PrimaryActionButtonViewState primaryActionButtonViewState = null;
                if (stationViewModelPrimaryActionButtonView != null) {
                    primaryActionButtonViewState = (PrimaryActionButtonViewState) stationViewModelPrimaryActionButtonView.d();
                }
                if (primaryActionButtonViewState != null) {
                    buttonEnabled = primaryActionButtonViewState.enabled;
                    buttonVisible = primaryActionButtonViewState.visible;
                    buttonText = primaryActionButtonViewState.buttonText;
                }
            }

            if ((dirtyFlags & 0x620L) != 0) {
                StateHolder stationViewModelIsPricingSectionVisible = null;
                if (viewModel != null) {
                    stationViewModelIsPricingSectionVisible = viewModel.isPricingSectionVisible;
                }
                // Uses local id 5, which m() turns into bit 0x20, the bit this block tests.
                androidx.databinding.l_2.c(this, 5, stationViewModelIsPricingSectionVisible);
                pricingSectionVisible = androidx.databinding.i_2.q(stationViewModelIsPricingSectionVisible != null ? (Boolean) stationViewModelIsPricingSectionVisible.state.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                StateHolder stationViewModelIsActionLayoutVisible = null;
                if (viewModel != null) {
                    stationViewModelIsActionLayoutVisible = viewModel.isActionLayoutVisible;
                }
                androidx.databinding.l_2.c(this, 6, stationViewModelIsActionLayoutVisible);
                actionLayoutVisible = androidx.databinding.i_2.q(stationViewModelIsActionLayoutVisible != null ? (Boolean) stationViewModelIsActionLayoutVisible.state.getValue() : null);
                // 0x1000 marks a visible layout and 0x800 a hidden one; these bits exist only in
                // the local copy.
                if ((dirtyFlags & 0x640L) != 0) {
                    if (actionLayoutVisible) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Picks one of two string resources based on actionLayoutVisible. The result is
                // written to primaryActionButton in the 0x640 step further down.
                actionsHeading = primaryActionButton.getResources().getString(actionLayoutVisible ? 2132018163 : 2132017206);
            }

            if ((dirtyFlags & 0x680L) != 0) {
                androidx.lifecycle.T_2 stationViewModelStationDescriptionViewState = null;
                if (viewModel != null) {
                    stationViewModelStationDescriptionViewState = viewModel.stationDescriptionViewState;
                }
                // The description source is typed O_2 on the view model; if its value is null,
                // name and subtitle stay null and subtitleVisible stays false.
                t(7, stationViewModelStationDescriptionViewState);
                StationDescriptionViewState stationDescriptionViewState = null;
                if (stationViewModelStationDescriptionViewState != null) {
                    stationDescriptionViewState = (StationDescriptionViewState) stationViewModelStationDescriptionViewState.d();
                }
                if (stationDescriptionViewState != null) {
                    stationDescriptionViewStateName = stationDescriptionViewState.name;
                    stationDescriptionViewStateSubtitle = stationDescriptionViewState.subtitle;
                    subtitleVisible = stationDescriptionViewState.subtitleVisible;
                }
            }

            if ((dirtyFlags & 0x700L) != 0) {
                androidx.lifecycle.T_2 stationViewModelPricingDetails = null;
                if (viewModel != null) {
                    stationViewModelPricingDetails = viewModel.pricingDetails;
                }
                t(8, stationViewModelPricingDetails);
                PricingDetailsViewState pricingDetailsViewState = null;
                if (stationViewModelPricingDetails != null) {
                    pricingDetailsViewState = (PricingDetailsViewState) stationViewModelPricingDetails.d();
                }
                // Each visibility drives two views below, a matrix layout and its label. A null
                // value hides all four.
                if (pricingDetailsViewState != null) {
                    reservationMatrixVisible = pricingDetailsViewState.reservationMatrixVisible;
                    tripMatrixVisible = pricingDetailsViewState.tripMatrixVisible;
                }
            }
        }

        // The start trip state is only observed while the station offers actions
        boolean stationViewModelIsStartTripEnabledGet = false;
        // Runs only with the derived 0x4000 bit, which means the vehicles block ran in this pass
        // and found actionsAvailable true. Otherwise isStartTripEnabled is neither passed to l_2.c
        // nor read.
        if ((dirtyFlags & 0x4000L) != 0) {
            StateHolder stationViewModelIsStartTripEnabled = null;
            if (viewModel != null) {
                stationViewModelIsStartTripEnabled = viewModel.isStartTripEnabled;
            }
            androidx.databinding.l_2.c(this, 3, stationViewModelIsStartTripEnabled);
            stationViewModelIsStartTripEnabledGet = androidx.databinding.i_2.q(stationViewModelIsStartTripEnabled != null ? (Boolean) stationViewModelIsStartTripEnabled.state.getValue() : null);
        }

        // Forces the value to false when the vehicles block did not run or found no actions.
        // Example: a snapshot of 0x4 with actionsAvailable false hides both action buttons even if
        // isStartTripEnabled holds true.
        if ((dirtyFlags & 0x60cL) == 0 || !actionsAvailable) {
            stationViewModelIsStartTripEnabledGet = false;
        }

        // Runs only on a full rebind, so listeners are installed once per j() call rather than on
        // every data change.
        if ((dirtyFlags & 0x400L) != 0) {
            this.locationTextView.setOnClickListener(this.locationCallback);
            this.rootLayout.setOnClickListener(this.mapCallback);
            this.mainActionButton.setOnClickListener(this.endCallback);
            this.secondaryActionButton.setOnClickListener(this.sheetCallback);
            this.primaryActionButton.setOnClickListener(this.mainActionCallback);
        }
        // Address text and its visibility both come from the same LocationInfo; a null value hides
        // the view.
        if ((dirtyFlags & 0x602L) != 0) {
            TextBindingAdapter.setText(this.locationTextView, locationInfoAddressField);
            BindingAdapters.setVisible(this.locationTextView, locationInfoLocationVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdapters.setVisible(this.pricingSectionLayout, pricingSectionVisible);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdapters.setVisible(this.actionLayout, actionLayoutVisible);
            TextBindingAdapter.setText(this.primaryActionButton, actionsHeading);
        }
        // mainActionButton takes its enabled state, text and visibility from the primary button
        // state. Its clicks go to endCallback, and onClick case 3 dispatches on that same state's
        // actionType.
        if ((dirtyFlags & 0x610L) != 0) {
            this.mainActionButton.setEnabled(buttonEnabled);
            BindingAdapters.setTextWithFormat(this.mainActionButton, buttonText);
            BindingAdapters.setVisible(this.mainActionButton, buttonVisible);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            BindingAdapters.setVisible(this.reservationMatrixLayout, reservationMatrixVisible);
            BindingAdapters.setVisible(this.reservationMatrixLabel, reservationMatrixVisible);
            BindingAdapters.setVisible(this.tripMatrixLayout, tripMatrixVisible);
            BindingAdapters.setVisible(this.tripMatrixLabel, tripMatrixVisible);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, stationDescriptionViewStateSubtitle);
            BindingAdapters.setVisible(this.subtitleView, subtitleVisible);
            TextBindingAdapter.setText(this.titleView, stationDescriptionViewStateName);
        }
        // The list and the message share one VehiclesAtStationViewState, so both update together
        // under bit 0x4, 0x200 or 0x400.
        if ((dirtyFlags & 0x604L) != 0) {
            this.vehiclesList.setEnabled(listEnabled);
            BindingAdapters.setVisible(this.vehiclesList, listVisible);
            TextBindingAdapter.setText(this.vehiclesMessageView, messageText);
            BindingAdapters.setVisible(this.vehiclesMessageView, messageVisible);
        }
        // The busy value reaches the list only when this block runs and i_2.o is at least 21;
        // otherwise the list keeps its previous setting.
        if ((dirtyFlags & 0x601L) != 0 && androidx.databinding.i_2.o >= 21) {
            this.vehiclesList.setNestedScrollingEnabled(componentTripHandlerBusyGet1);
        }
        // Both action buttons share one visibility. It is true only when actions are available and
        // isStartTripEnabled holds true.
        if ((dirtyFlags & 0x60cL) != 0) {
            BindingAdapters.setVisible(this.secondaryActionButton, stationViewModelIsStartTripEnabledGet);
            BindingAdapters.setVisible(this.primaryActionButton, stationViewModelIsStartTripEnabledGet);
        }
    }

    /**
     * Dispatches on the number each callback was built with. 1 posts the station id, 2 opens
     * directions, 3 runs the primary action, and 4 and 5 both call onActionsClicked. Every case
     * does nothing when no view model is bound, and unknown numbers are ignored.
     */
    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                StationDetailsViewModel viewModel = station;
                if (viewModel != null) {
                    // A null station id posts nothing.
                    String stationId = (String) viewModel.stationId.d();
                    if (stationId != null) {
                        viewModel.stationClickedEvent.k(stationId);
                    }
                }
                break;
            }
            case 2: {
                StationDetailsViewModel viewModel = station;
                if (viewModel != null) {
                    // A null action type becomes -1, which matches no directions branch and is
                    // logged as undefined.
                    LocationActionType locationActionType = (LocationActionType) viewModel.locationActionType.d();
                    int actionIndex;
                    if (locationActionType == null) {
                        actionIndex = -1;
                    } else {
                        actionIndex = AvailabilitySwitchMaps.$SwitchMap$C9$c_2[locationActionType.ordinal()];
                    }
                    Unit unit = Unit.INSTANCE;
                    androidx.lifecycle.O_2 stationLive = viewModel.station;
                    SingleLiveEvent openDirectionsEvent = viewModel.openDirectionsEvent;
                    Unit navigated = null;
                    // Switch-map values 14 and 16 post walking directions to the station centre,
                    // and 17 posts biking directions; any other value is only logged. Example: a
                    // type that maps to 17 posts MapUriData with BIKING.
                    if (actionIndex != 14 && actionIndex != 16) {
                        if (actionIndex != 17) {
                            Logger2.instance.debug("Station details location action requested. Undefined. Ignoring.");
                        } else {
                            Station target = (Station) stationLive.d();
                            if (target != null) {
                                openDirectionsEvent.k(new MapUriData(target.getCenter(), DirectionsMode.BIKING));
                                navigated = unit;
                            }
                            // navigated stays null only when the station LiveData has no value;
                            // that case is logged and nothing is posted.
                            if (navigated == null) {
                                Logger2.instance.debug("Could not find station to navigate to");
                            }
                        }
                    } else {
                        Station target = (Station) stationLive.d();
                        if (target != null) {
                            openDirectionsEvent.k(new MapUriData(target.getCenter(), DirectionsMode.WALKING));
                            navigated = unit;
                        }
                        if (navigated == null) {
                            Logger2.instance.debug("Could not find station to navigate to");
                        }
                    }
                }
                break;
            }
            case 3: {
                StationDetailsViewModel viewModel = station;
                if (viewModel != null) {
                    PrimaryActionButtonViewState buttonState = (PrimaryActionButtonViewState) viewModel.primaryActionButtonViewState.d();
                    PrimaryActionType actionType;
                    // A null state or a null actionType falls back to UNDEFINED; which case then
                    // runs depends on that constant's ordinal.
                    if (buttonState == null || (actionType = buttonState.actionType) == null) {
                        actionType = PrimaryActionType.UNDEFINED;
                    }
                    // The cases follow PrimaryActionType ordinals, so reordering the enum
                    // constants changes which action each press triggers.
                    int ordinal = actionType.ordinal();
                    androidx.lifecycle.O_2 stationIdLive = viewModel.stationId;
                    SingleLiveEvent navigateToGuide = viewModel.navigateToGuide;
                    switch (ordinal) {
                        case 0:
                            navigateToGuide.k(GuideStep.GET_STARTED);
                            break;
                        // Needs a non-empty station id and a non-null vehicle category; if either
                        // is missing, nothing is posted. isStartingTrip is set to true before
                        // startTripEvent is posted.
                        case 1: {
                            String stationId = (String) stationIdLive.d();
                            if (stationId != null && stationId.length() != 0) {
                                VehicleCategory category = (VehicleCategory) viewModel.vehicleCategory.d();
                                if (category != null) {
                                    viewModel.isStartingTrip.k(Boolean.TRUE);
                                    TripStartRequest request = new TripStartRequest(stationId, category);
                                    viewModel.startTripEvent.k(request);
                                }
                            }
                            break;
                        }
                        case 2:
                            navigateToGuide.k(GuideStep.SCAN_QR);
                            break;
                        // A null id is treated as empty, and an empty id logs an error instead of
                        // posting endTripEvent.
                        case 3: {
                            String stationId = (String) stationIdLive.d();
                            if (stationId == null) {
                                stationId = "";
                            }
                            if (stationId.length() > 0) {
                                viewModel.endTripEvent.k(stationId);
                                break;
                            }
                            Logger2.instance.error("Cannot end the trip. Remote station id is undefined.");
                            break;
                        }
                        case 4:
                            navigateToGuide.k(GuideStep.BUY_SUBSCRIPTION);
                            break;
                        case 5:
                            navigateToGuide.k(GuideStep.ADD_PAYMENT_CARD);
                            break;
                        case 6:
                            navigateToGuide.k(GuideStep.RESOLVE_LOW_WALLET_BALANCE);
                            break;
                        case 7:
                            navigateToGuide.k(GuideStep.RESOLVE_UNPAID_ORDERS);
                            break;
                        case 8:
                            navigateToGuide.k(GuideStep.RESOLVE_UNPAID_INVOICES);
                            break;
                        case 9:
                            navigateToGuide.k(GuideStep.RESOLVE_SUSPENDED_ACCOUNT);
                            break;
                        case 10:
                            navigateToGuide.k(GuideStep.RESOLVE_LOCATION_ISSUES);
                            break;
                        case 11:
                            // Starts PrimaryActionCoroutine for this view model through
                            // CoroutineLauncher; no event is posted directly here.
                            CoroutineLauncher.launch(androidx.lifecycle.m0_2.m(viewModel), null, 0, new PrimaryActionCoroutine(viewModel, null), 3);
                            break;
                        // Ordinals above 11 do nothing.
                        default:
                            break;
                    }
                }
                break;
            }
            case 4: {
                StationDetailsViewModel viewModel = station;
                if (viewModel != null) {
                    viewModel.onActionsClicked();
                }
                break;
            }
            // Same effect as case 4, so secondaryActionButton and primaryActionButton both end in
            // onActionsClicked.
            case 5: {
                StationDetailsViewModel viewModel = station;
                if (viewModel != null) {
                    viewModel.onActionsClicked();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
