package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.databinding.ClickHandler;
import app.currency.SingleLiveEvent;
import app.damage.OpenReportDamageArgs;
import app.support.BindingAdapters;
import app.tasks.TextBindingAdapter;
import app.trip.PaymentFailureSwitchMap;
import app.trip.RatingIconState;
import app.trip.RouteViewState;
import app.trip.TripRatingViewState;
import domain.TextWithFormat;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.model.PaymentDocument;
import no.talrebex.jalritia.model.PaymentFailureReason;
import no.talrebex.jalritia.model.PostTripInvoice;
import no.talrebex.jalritia.model.PostTripOrder;
import no.talrebex.jalritia.model.Trip;
import no.talrebex.jalritia.model.TripId;
import no.talrebex.jalritia.model.Vehicle;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

/**
 * Binding for the trip summary layout. It implements ClickHandler so that clicks on the payment
 * button, the five stars, the report button and the cancel button all arrive in onCallbackClick.
 * Each observed holder with local id n owns bit 1 << n of dirtyFlags, for ids 0 to 17. Bit
 * 0x100000 is what invalidateAll sets. 0x40000 is tested only together with the report-allowed
 * group, and 0x80000 with every trip summary group.
 */
public final class TripSummaryBinding extends TripSummaryBindingBase implements ClickHandler {

    /**
     * Maps the ids of views that are located but never bound to their slots 25 to 28 in the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * This starting value is overwritten with 0x100000 by invalidateAll at the end of the
     * constructor.
     */
    public long dirtyFlags = -1L;

    /**
     * The numbers 1 to 8 given to these callbacks line up with the cases in onCallbackClick and
     * with the wiring in executeBindings: 1 is the payment button, 2 to 6 the first to fifth star,
     * 7 the report button and 8 the cancel button.
     */
    public final BindingClickListener mCallback7;
    public final BindingClickListener mCallback8;
    public final BindingClickListener mCallback5;
    public final BindingClickListener mCallback4;
    public final BindingClickListener mCallback6;
    public final BindingClickListener mCallback2;
    public final BindingClickListener mCallback3;
    public final BindingClickListener mCallback1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_summary_title_timestamp, 25);
        sViewsWithIds.put(R.id.trip_summary_vehicle_specs, 26);
        sViewsWithIds.put(R.id.trip_summary_trip_duration_icon, 27);
        sViewsWithIds.put(R.id.trip_summary_route_points_icon, 28);
    }

    public TripSummaryBinding(View root) {
        // 29 is the size of the bindings array. Slots 0 to 24 are cast and handed to the
        // superclass below, and slots 25 to 28 belong to the views listed in sViewsWithIds.
        this(root, mapBindings(null, root, 29, null, sViewsWithIds));
    }

    private TripSummaryBinding(View root, Object[] bindings) {
        // The argument order must match the superclass constructor. Each slot is cast to the view
        // type the layout places there, so moving a view in the layout changes which slot holds
        // it.
        super(null, root, (Button) bindings[23], (Button) bindings[24], (ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[6], (Button) bindings[7], (ImageView) bindings[4], (ProgressBar) bindings[5], (ProgressBar) bindings[20], (View) bindings[8], (ImageView) bindings[19], (ImageView) bindings[18], (ImageView) bindings[15], (View) bindings[22], (ImageView) bindings[17], (ImageView) bindings[16], (View) bindings[14], (View) bindings[12], (TextView) bindings[21], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[1], (TextView) bindings[10], (TextView) bindings[13]);
        // Bound views have their tags cleared once they have been located. The root instead gets
        // its tag from setRootTag below.
        this.reportButton.setTag(null);
        this.cancelButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.statusIcon.setTag(null);
        this.paymentLayout.setTag(null);
        this.errorText.setTag(null);
        this.paymentButton.setTag(null);
        this.vehicleIcon.setTag(null);
        this.paymentProgress.setTag(null);
        this.ratingProgress.setTag(null);
        this.paymentDivider.setTag(null);
        this.fifthStar.setTag(null);
        this.fourthStar.setTag(null);
        this.firstStar.setTag(null);
        this.vehicleDivider.setTag(null);
        this.thirdStar.setTag(null);
        this.secondStar.setTag(null);
        this.vehicleSpacer.setTag(null);
        this.vehicleSeparator.setTag(null);
        this.ratingMessage.setTag(null);
        this.tripDuration.setTag(null);
        this.tripEndPosition.setTag(null);
        this.tripPositionTitle.setTag(null);
        this.tripStartPosition.setTag(null);
        this.tripSummaryVehicleTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new BindingClickListener(7, 1, this);
        mCallback8 = new BindingClickListener(8, 1, this);
        mCallback5 = new BindingClickListener(5, 1, this);
        mCallback4 = new BindingClickListener(4, 1, this);
        mCallback6 = new BindingClickListener(6, 1, this);
        mCallback2 = new BindingClickListener(2, 1, this);
        mCallback3 = new BindingClickListener(3, 1, this);
        mCallback1 = new BindingClickListener(1, 1, this);
        // Runs last, so the first executeBindings after construction sets every value and wires
        // every listener.
        invalidateAll();
    }

    /**
     * Each case reads the current model into a local first and does nothing while that model is
     * null. This means clicks that arrive before a model is set are dropped.
     */
    @Override
    public final void onCallbackClick(int event) {
        switch (event) {
            case 1: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {

                    // With no trip, or a payment document that is neither an order nor an invoice,
                    // the payment button click does nothing.
                    PaymentDocument selectedPaymentDocument = null;
                    Trip tripRequiresDocument = tripSummaryModel.trip;
                    if (tripRequiresDocument != null) {
                        selectedPaymentDocument = tripRequiresDocument.getPaymentDocument();
                    }
                    SingleLiveEvent navigateAction = tripSummaryModel.navigateAction;

                    if (selectedPaymentDocument instanceof PostTripOrder) {
                        PaymentFailureReason reason = tripSummaryModel.failureReason;

                        // A null reason maps to -1 and takes the default branch, because
                        // reason.ordinal() would throw on null. Only mapped values 3 and 4 request
                        // a retry. Every other value, including null, navigates to "Orders".
                        switch (reason == null ? -1 : PaymentFailureSwitchMap.$SwitchMap$no$talrebex$jalritia$model$PaymentFailureReason[reason.ordinal()]) {
                            case 1:
                            case 5: {
                                navigateAction.setValue("Orders");
                                break;
                            }
                            case 2: {
                                navigateAction.setValue("Orders");
                                break;
                            }
                            case 3:
                            case 4: {
                                tripSummaryModel.retry.setValue(Boolean.TRUE);
                                break;
                            }
                            case 6:
                            case 7: {
                                navigateAction.setValue("Orders");
                                break;
                            }
                            default: {
                                navigateAction.setValue("Orders");
                            }
                        }
                    } else if (selectedPaymentDocument instanceof PostTripInvoice) {
                        // For invoices the failure reason is not consulted.
                        navigateAction.setValue("Invoices");
                    }

                }
                break;
            }
            // Stars one to five pass 1 to 5 to setBatteryLevel. For example, the third star,
            // callback 4, calls setBatteryLevel(3).
            case 2: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.setBatteryLevel(1);
                }
                break;
            }
            case 3: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.setBatteryLevel(2);
                }
                break;
            }
            case 4: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.setBatteryLevel(3);
                }
                break;
            }
            case 5: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.setBatteryLevel(4);
                }
                break;
            }
            case 6: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.setBatteryLevel(5);
                }
                break;
            }
            case 7: {
                final ReportDamageViewModel reportDamageModel = mReportDamageModel;
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // reportDamageModel != null && tripSummaryModel != null
                if (((reportDamageModel) != (null)) && ((tripSummaryModel) != (null))) {
                    // Report damage needs both models. A missing trip or trip id falls back to an
                    // empty string, and so does a missing vehicle or vehicle id.
                    // OpenReportDamageArgs therefore never receives null for either value.
                    Trip trip = tripSummaryModel.trip;
                    String vehicleId = "";
                    String tripId;
                    if (trip == null || (tripId = trip.getId_s3OpZjk()) == null) {
                        tripId = "";
                    }
                    Trip currentTrip = tripSummaryModel.trip;
                    if (currentTrip != null) {
                        Vehicle vehicle = currentTrip.getVehicle();
                        if (vehicle != null) {
                            String id = vehicle.getId();
                            if (id != null) {
                                vehicleId = id;
                            }
                        }
                    }
                    reportDamageModel.closeEvent.setValue(new OpenReportDamageArgs(TripId.constructor_impl(tripId), vehicleId));
                }
                break;
            }
            case 8: {
                final TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
                // tripSummaryModel != null
                if ((tripSummaryModel) != (null)) {
                    tripSummaryModel.navigateBack.setValue(Boolean.TRUE);
                }
                break;
            }
        }
    }

    /**
     * Computes every value first and then writes to the views, touching only the groups whose
     * dirty bits are set. For example, a change to the title holder (local id 12) sets 0x1000.
     * That bit matches 0x1bffef and 0x181000, so only tripPositionTitle gets new text.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the same lock the change handlers use. A
        // change that arrives while this pass runs sets its bit again for the next pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Models are read once, so the whole pass works with one consistent pair even if a model
        // is replaced midway.
        ReportDamageViewModel reportDamageModel = mReportDamageModel;
        TripStateSummaryViewModel tripSummaryModel = mTripSummaryModel;
        androidx.lifecycle.MutableLiveData reportDamageModelRes = null;
        java.lang.Boolean reportDamageModelGetReportAllowed = null;
        // 0x140010 combines the report-allowed bit (0x10), 0x40000 and the full-invalidation bit
        // 0x100000.
        long reportDamageModelEnabled$0 = dirtyFlags & 0x140010L;
        boolean reportAllowed = false;
        if (reportDamageModelEnabled$0 != 0) {
            reportDamageModelRes = ((reportDamageModel) != null) ? reportDamageModel.reportAllowed : null;

            // Registration runs on every pass of this group, even when the model is null, so the
            // binding always follows the holder currently on the model.
            updateLiveDataRegistration(4, reportDamageModelRes);

            reportDamageModelGetReportAllowed = (reportDamageModelRes != null) ? (Boolean) reportDamageModelRes.getValue() : null;

            // A null model, holder or value unboxes to false, which disables the report button.
            reportAllowed = ViewDataBinding.safeUnbox(reportDamageModelGetReportAllowed);
        }
        String durationText = null;
        String vehicleDescription = null;
        int firstStarIcon = 0;
        int secondStarIcon = 0;
        int thirdStarIcon = 0;
        int fourthStarIcon = 0;
        int fifthStarIcon = 0;
        boolean ratingProgressVisible = false;
        int ratingMessageRes = 0;
        boolean ratingMessageVisible = false;
        boolean ratingEnabled = false;
        boolean paymentButtonVisible = false;
        int vehicleIconRes = 0;
        TextWithFormat paymentButtonText = null;
        boolean paymentLayoutVisible = false;
        boolean tripDurationVisible = false;
        boolean paymentDividerVisible = false;
        boolean vehicleDescriptionVisible = false;
        TextWithFormat errorMessage = null;
        String title = null;
        boolean statusIconVisible = false;
        boolean paymentProgressVisible = false;
        boolean errorVisible = false;
        String routeStartText = null;
        String routeEndText = null;
        boolean vehicleIconVisible = false;
        // 0x1bffef covers every trip summary group. It leaves out only bit 0x10, which belongs to
        // the report model.
        if ((dirtyFlags & 0x1bffefL) != 0) {
            if ((dirtyFlags & 0x180001L) != 0) {
                // Every group below follows the same rule: a null model or holder leaves the
                // default of null, false or 0.
                androidx.lifecycle.MutableLiveData durationTextLiveData = (tripSummaryModel != null) ? tripSummaryModel.durationText : null;
                updateLiveDataRegistration(0, durationTextLiveData);
                if (durationTextLiveData != null) {
                    durationText = (String) durationTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x180002L) != 0) {
                androidx.lifecycle.MutableLiveData vehicleDescriptionLiveData = (tripSummaryModel != null) ? tripSummaryModel.vehicleDescription : null;
                updateLiveDataRegistration(1, vehicleDescriptionLiveData);
                if (vehicleDescriptionLiveData != null) {
                    vehicleDescription = (String) vehicleDescriptionLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x180004L) != 0) {
                androidx.lifecycle.MediatorLiveData ratingStateLiveData = (tripSummaryModel != null) ? tripSummaryModel.ratingState : null;
                updateLiveDataRegistration(2, ratingStateLiveData);
                // One rating state drives the spinner, the enabled flag, the message and all five
                // star icons. A null state, or a null star inside it, leaves that star's icon at
                // 0.
                TripRatingViewState ratingState = (ratingStateLiveData != null) ? (TripRatingViewState) ratingStateLiveData.getValue() : null;
                RatingIconState firstStarState = null;
                RatingIconState secondStarState = null;
                RatingIconState thirdStarState = null;
                RatingIconState fourthStarState = null;
                RatingIconState fifthStarState = null;
                if (ratingState != null) {
                    ratingProgressVisible = ratingState.isLoading;
                    ratingEnabled = ratingState.isEnabled;
                    fifthStarState = ratingState.fifthStar;
                    thirdStarState = ratingState.thirdStar;
                    ratingMessageRes = ratingState.messageRes;
                    firstStarState = ratingState.firstStar;
                    secondStarState = ratingState.secondStar;
                    ratingMessageVisible = ratingState.isMessageVisible;
                    fourthStarState = ratingState.fourthStar;
                }
                if (fifthStarState != null) {
                    fifthStarIcon = fifthStarState.iconRes;
                }
                if (thirdStarState != null) {
                    thirdStarIcon = thirdStarState.iconRes;
                }
                if (firstStarState != null) {
                    firstStarIcon = firstStarState.iconRes;
                }
                if (secondStarState != null) {
                    secondStarIcon = secondStarState.iconRes;
                }
                if (fourthStarState != null) {
                    fourthStarIcon = fourthStarState.iconRes;
                }
            }
            if ((dirtyFlags & 0x180008L) != 0) {
                androidx.lifecycle.MutableLiveData paymentButtonVisibleLiveData = (tripSummaryModel != null) ? tripSummaryModel.isPaymentButtonVisible : null;
                updateLiveDataRegistration(3, paymentButtonVisibleLiveData);
                paymentButtonVisible = ViewDataBinding.safeUnbox(paymentButtonVisibleLiveData != null ? (Boolean) paymentButtonVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180020L) != 0) {
                androidx.lifecycle.MutableLiveData vehicleIconResLiveData = (tripSummaryModel != null) ? tripSummaryModel.vehicleIconRes : null;
                updateLiveDataRegistration(5, vehicleIconResLiveData);
                vehicleIconRes = ViewDataBinding.safeUnbox(vehicleIconResLiveData != null ? (Integer) vehicleIconResLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180040L) != 0) {
                androidx.lifecycle.MutableLiveData paymentButtonTextLiveData = (tripSummaryModel != null) ? tripSummaryModel.paymentButtonText : null;
                updateLiveDataRegistration(6, paymentButtonTextLiveData);
                if (paymentButtonTextLiveData != null) {
                    paymentButtonText = (TextWithFormat) paymentButtonTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x180080L) != 0) {
                androidx.lifecycle.MutableLiveData paymentActionableLiveData = (tripSummaryModel != null) ? tripSummaryModel.isPaymentActionable : null;
                updateLiveDataRegistration(7, paymentActionableLiveData);
                paymentLayoutVisible = ViewDataBinding.safeUnbox(paymentActionableLiveData != null ? (Boolean) paymentActionableLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180100L) != 0) {
                androidx.lifecycle.MutableLiveData hasDurationLiveData = (tripSummaryModel != null) ? tripSummaryModel.hasDuration : null;
                updateLiveDataRegistration(8, hasDurationLiveData);
                tripDurationVisible = ViewDataBinding.safeUnbox(hasDurationLiveData != null ? (Boolean) hasDurationLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180200L) != 0) {
                androidx.lifecycle.MutableLiveData paymentDocumentPresentLiveData = (tripSummaryModel != null) ? tripSummaryModel.isPaymentDocumentPresent : null;
                updateLiveDataRegistration(9, paymentDocumentPresentLiveData);
                paymentDividerVisible = ViewDataBinding.safeUnbox(paymentDocumentPresentLiveData != null ? (Boolean) paymentDocumentPresentLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180400L) != 0) {
                androidx.lifecycle.MutableLiveData hasVehicleDescriptionLiveData = (tripSummaryModel != null) ? tripSummaryModel.hasVehicleDescription : null;
                updateLiveDataRegistration(10, hasVehicleDescriptionLiveData);
                vehicleDescriptionVisible = ViewDataBinding.safeUnbox(hasVehicleDescriptionLiveData != null ? (Boolean) hasVehicleDescriptionLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x180800L) != 0) {
                androidx.lifecycle.MutableLiveData errorMessageLiveData = (tripSummaryModel != null) ? tripSummaryModel.errorMessage : null;
                updateLiveDataRegistration(11, errorMessageLiveData);
                if (errorMessageLiveData != null) {
                    errorMessage = (TextWithFormat) errorMessageLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x181000L) != 0) {
                androidx.lifecycle.MutableLiveData titleLiveData = (tripSummaryModel != null) ? tripSummaryModel.title : null;
                updateLiveDataRegistration(12, titleLiveData);
                if (titleLiveData != null) {
                    title = (String) titleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                androidx.lifecycle.MutableLiveData statusIconVisibleLiveData = (tripSummaryModel != null) ? tripSummaryModel.isStatusIconVisible : null;
                updateLiveDataRegistration(13, statusIconVisibleLiveData);
                statusIconVisible = ViewDataBinding.safeUnbox(statusIconVisibleLiveData != null ? (Boolean) statusIconVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x184000L) != 0) {
                androidx.lifecycle.MutableLiveData paymentInProgressLiveData = (tripSummaryModel != null) ? tripSummaryModel.isPaymentInProgress : null;
                updateLiveDataRegistration(14, paymentInProgressLiveData);
                paymentProgressVisible = ViewDataBinding.safeUnbox(paymentInProgressLiveData != null ? (Boolean) paymentInProgressLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                androidx.lifecycle.MutableLiveData errorVisibleLiveData = (tripSummaryModel != null) ? tripSummaryModel.isErrorVisible : null;
                updateLiveDataRegistration(15, errorVisibleLiveData);
                errorVisible = ViewDataBinding.safeUnbox(errorVisibleLiveData != null ? (Boolean) errorVisibleLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x190000L) != 0) {
                androidx.lifecycle.MutableLiveData routeLiveData = (tripSummaryModel != null) ? tripSummaryModel.route : null;
                updateLiveDataRegistration(16, routeLiveData);
                RouteViewState route = (routeLiveData != null) ? (RouteViewState) routeLiveData.getValue() : null;
                if (route != null) {
                    routeEndText = route.endText;
                    routeStartText = route.startText;
                }
            }
            if ((dirtyFlags & 0x1a0000L) != 0) {
                androidx.lifecycle.MutableLiveData vehicleIconVisibleLiveData = (tripSummaryModel != null) ? tripSummaryModel.isVehicleIconVisible : null;
                updateLiveDataRegistration(17, vehicleIconVisibleLiveData);
                vehicleIconVisible = ViewDataBinding.safeUnbox(vehicleIconVisibleLiveData != null ? (Boolean) vehicleIconVisibleLiveData.getValue() : null);
            }
        }
        // Enabled comes from the report model, while visibility comes from hasVehicleDescription
        // below. The two are driven by separate bits and update independently.
        if (reportDamageModelEnabled$0 != 0) {
            this.reportButton.setEnabled(reportAllowed);
        }
        // Set only on a full invalidation. The callbacks are final, so wiring them once is enough.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.reportButton.setOnClickListener(mCallback7);
            this.cancelButton.setOnClickListener(mCallback8);
            this.paymentButton.setOnClickListener(mCallback1);
            this.fifthStar.setOnClickListener(mCallback6);
            this.fourthStar.setOnClickListener(mCallback5);
            this.firstStar.setOnClickListener(mCallback2);
            this.thirdStar.setOnClickListener(mCallback4);
            this.secondStar.setOnClickListener(mCallback3);
        }
        // The report button, both vehicle dividers, the spacer and the vehicle title appear and
        // disappear together on the hasVehicleDescription value.
        if ((dirtyFlags & 0x180400L) != 0) {
            BindingAdapters.setVisible(this.reportButton, vehicleDescriptionVisible);
            BindingAdapters.setVisible(this.vehicleDivider, vehicleDescriptionVisible);
            BindingAdapters.setVisible(this.vehicleSpacer, vehicleDescriptionVisible);
            BindingAdapters.setVisible(this.vehicleSeparator, vehicleDescriptionVisible);
            BindingAdapters.setVisible(this.tripSummaryVehicleTitle, vehicleDescriptionVisible);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            BindingAdapters.setVisible(this.statusIcon, statusIconVisible);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            BindingAdapters.setVisible(this.paymentLayout, paymentLayoutVisible);
        }
        // Error text (bit 0x800) and error visibility (bit 0x8000) come from separate holders, so
        // either one can change without rewriting the other. The payment button, vehicle icon and
        // trip duration are split the same way.
        if ((dirtyFlags & 0x180800L) != 0) {
            BindingAdapters.setFormattedText(this.errorText, errorMessage);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            BindingAdapters.setVisible(this.errorText, errorVisible);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            BindingAdapters.setFormattedText(this.paymentButton, paymentButtonText);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            BindingAdapters.setVisible(this.paymentButton, paymentButtonVisible);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            BindingAdapters.setImageResource(this.vehicleIcon, vehicleIconRes);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            BindingAdapters.setVisible(this.vehicleIcon, vehicleIconVisible);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            BindingAdapters.setVisible(this.paymentProgress, paymentProgressVisible);
        }
        // Every star receives the same enabled flag, so rating is switched on or off as a whole.
        if ((dirtyFlags & 0x180004L) != 0) {
            BindingAdapters.setVisible(this.ratingProgress, ratingProgressVisible);
            this.fifthStar.setEnabled(ratingEnabled);
            this.fifthStar.setImageResource(fifthStarIcon);
            this.fourthStar.setEnabled(ratingEnabled);
            this.fourthStar.setImageResource(fourthStarIcon);
            this.firstStar.setEnabled(ratingEnabled);
            this.firstStar.setImageResource(firstStarIcon);
            this.thirdStar.setEnabled(ratingEnabled);
            this.thirdStar.setImageResource(thirdStarIcon);
            this.secondStar.setEnabled(ratingEnabled);
            this.secondStar.setImageResource(secondStarIcon);
            this.ratingMessage.setText(ratingMessageRes);
            BindingAdapters.setVisible(this.ratingMessage, ratingMessageVisible);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            BindingAdapters.setVisible(this.paymentDivider, paymentDividerVisible);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            TextBindingAdapter.setText(this.tripDuration, durationText);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            BindingAdapters.setVisible(this.tripDuration, tripDurationVisible);
        }
        // Start and end text come from the same route value and are always written together.
        if ((dirtyFlags & 0x190000L) != 0) {
            TextBindingAdapter.setText(this.tripEndPosition, routeEndText);
            TextBindingAdapter.setText(this.tripStartPosition, routeStartText);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            TextBindingAdapter.setText(this.tripPositionTitle, title);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            TextBindingAdapter.setText(this.tripSummaryVehicleTitle, vehicleDescription);
        }
    }

    /**
     * Reads under the same lock as the writers, so a bit set on another thread is seen.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigning rather than OR-ing loses no pending change, because every mask in executeBindings
     * includes 0x100000.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Dispatches a change from the holder registered under localFieldId, which is the first
     * argument of updateLiveDataRegistration. The id n handler sets bit 1 << n. For example, id
     * 16, the route holder, sets 0x10000.
     */
    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeTripSummaryDurationText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeTripSummaryVehicleDescription((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeTripSummaryRatingState((androidx.lifecycle.MediatorLiveData) object, fieldId);
            case 3 :
                return onChangeTripSummaryIsPaymentButtonVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeReportDamageModelReportAllowed((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeTripSummaryVehicleIconRes((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onChangeTripSummaryPaymentButtonText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeTripSummaryIsPaymentActionable((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8 :
                return onChangeTripSummaryHasDuration((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onChangeTripSummaryIsPaymentDocumentPresent((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10 :
                return onChangeTripSummaryHasVehicleDescription((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11 :
                return onChangeTripSummaryErrorMessage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12 :
                return onChangeTripSummaryTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13 :
                return onChangeTripSummaryIsStatusIconVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 14 :
                return onChangeTripSummaryIsPaymentInProgress((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 15 :
                return onChangeTripSummaryIsErrorVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 16 :
                return onChangeTripSummaryRoute((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 17 :
                return onChangeTripSummaryIsVehicleIconVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        // Ids outside 0 to 17 are not registered here and request no rebind.
        return false;
    }
    // fieldId 0 means the whole observed value changed
    private boolean onChangeTripSummaryDurationText(androidx.lifecycle.MutableLiveData TripSummaryDurationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryVehicleDescription(androidx.lifecycle.MutableLiveData TripSummaryVehicleDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The rating state uses a different holder type from the other observed values. Its bit 0x4
     * still follows the 1 << id rule.
     */
    private boolean onChangeTripSummaryRatingState(androidx.lifecycle.MediatorLiveData TripSummaryRatingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsPaymentButtonVisible(androidx.lifecycle.MutableLiveData TripSummaryIsPaymentButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReportDamageModelReportAllowed(androidx.lifecycle.MutableLiveData ReportDamageModelReportAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryVehicleIconRes(androidx.lifecycle.MutableLiveData TripSummaryVehicleIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryPaymentButtonText(androidx.lifecycle.MutableLiveData TripSummaryPaymentButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsPaymentActionable(androidx.lifecycle.MutableLiveData TripSummaryIsPaymentActionable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryHasDuration(androidx.lifecycle.MutableLiveData TripSummaryHasDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsPaymentDocumentPresent(androidx.lifecycle.MutableLiveData TripSummaryIsPaymentDocumentPresent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryHasVehicleDescription(androidx.lifecycle.MutableLiveData TripSummaryHasVehicleDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryErrorMessage(androidx.lifecycle.MutableLiveData TripSummaryErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryTitle(androidx.lifecycle.MutableLiveData TripSummaryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsStatusIconVisible(androidx.lifecycle.MutableLiveData TripSummaryIsStatusIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsPaymentInProgress(androidx.lifecycle.MutableLiveData TripSummaryIsPaymentInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsErrorVisible(androidx.lifecycle.MutableLiveData TripSummaryIsErrorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryRoute(androidx.lifecycle.MutableLiveData TripSummaryRoute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTripSummaryIsVehicleIconVisible(androidx.lifecycle.MutableLiveData TripSummaryIsVehicleIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
}
