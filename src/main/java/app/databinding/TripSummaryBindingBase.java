/*
 * Holds the trip summary screen's views, together with the two view models that TripSummaryBinding
 * binds them from. Each setter stores its model and calls invalidateAll, so either model can be
 * set first and each set asks for a rebind. inflate builds the screen from fragment_trip_summary
 * and hands only the root view to TripSummaryBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

/**
 * Binding of the trip summary (layout fragment_trip_summary), variables summaryViewModel and
 * damageViewModel; the BindingImpl is TripSummaryBinding.
 */
public abstract class TripSummaryBindingBase extends BindingBase {
    public final Button reportButton;
    public final Button cancelButton;
    public final ImageView statusIcon;
    public final LinearLayout paymentLayout;
    public final TextView errorText;
    public final Button paymentButton;
    public final ImageView vehicleIcon;
    public final ProgressBar paymentProgress;
    public final ProgressBar ratingProgress;
    public final View paymentDivider;
    public final ImageView fifthStar;
    public final ImageView fourthStar;
    public final ImageView firstStar;
    public final View vehicleDivider;
    public final ImageView thirdStar;
    public final ImageView secondStar;
    public final View vehicleSpacer;
    public final View vehicleSeparator;
    public final TextView ratingMessage;
    public final TextView tripDuration;
    public final TextView tripEndPosition;
    public final TextView tripPositionTitle;
    public final TextView tripStartPosition;
    public final TextView tripSummaryVehicleTitle;

    /**
     * Protected, so subclasses read these directly while binding. Outside code goes through the
     * setters so that each change triggers invalidateAll.
     */
    protected TripStateSummaryViewModel mTripSummaryModel;
    protected ReportDamageViewModel mReportDamageModel;

    /**
     * The constructor takes the stars in the order fifth, fourth, first, third, second, mixed in
     * with the divider views. Callers must pass them in exactly this order, not by number.
     */
    protected TripSummaryBindingBase(Object bindingComponent, View root, Button reportButton, Button cancelButton, ImageView statusIcon, LinearLayout paymentLayout, TextView errorText, Button paymentButton, ImageView vehicleIcon, ProgressBar paymentProgress, ProgressBar ratingProgress, View paymentDivider, ImageView fifthStar, ImageView fourthStar, ImageView firstStar, View vehicleDivider, ImageView thirdStar, ImageView secondStar, View vehicleSpacer, View vehicleSeparator, TextView ratingMessage, TextView tripDuration, TextView tripEndPosition, TextView tripPositionTitle, TextView tripStartPosition, TextView tripSummaryVehicleTitle) {
        super(bindingComponent, root, 18);
        this.reportButton = reportButton;
        this.cancelButton = cancelButton;
        this.statusIcon = statusIcon;
        this.paymentLayout = paymentLayout;
        this.errorText = errorText;
        this.paymentButton = paymentButton;
        this.vehicleIcon = vehicleIcon;
        this.paymentProgress = paymentProgress;
        this.ratingProgress = ratingProgress;
        this.paymentDivider = paymentDivider;
        this.fifthStar = fifthStar;
        this.fourthStar = fourthStar;
        this.firstStar = firstStar;
        this.vehicleDivider = vehicleDivider;
        this.thirdStar = thirdStar;
        this.secondStar = secondStar;
        this.vehicleSpacer = vehicleSpacer;
        this.vehicleSeparator = vehicleSeparator;
        this.ratingMessage = ratingMessage;
        this.tripDuration = tripDuration;
        this.tripEndPosition = tripEndPosition;
        this.tripPositionTitle = tripPositionTitle;
        this.tripStartPosition = tripStartPosition;
        this.tripSummaryVehicleTitle = tripSummaryVehicleTitle;
    }

    /** The layout that holds the trip's cost rows. */
    public LinearLayout getContainer() {
        // Looked up on every call rather than kept in a field, because the container is not one of
        // the constructor's views. findViewById gives null if the root has no view with that id.
        return getRoot().findViewById(R.id.trip_summary_price_container);
    }

    public TripStateSummaryViewModel getSummaryViewModel() {
        return mTripSummaryModel;
    }

    /**
     * Setting this model leaves mReportDamageModel as it is. The two are independent, and each set
     * triggers a full rebind.
     */
    public void setSummaryViewModel(TripStateSummaryViewModel summaryViewModel) {
        this.mTripSummaryModel = summaryViewModel;
        invalidateAll();
    }

    public ReportDamageViewModel getDamageViewModel() {
        return mReportDamageModel;
    }

    public void setDamageViewModel(ReportDamageViewModel damageViewModel) {
        this.mReportDamageModel = damageViewModel;
        invalidateAll();
    }

    public static TripSummaryBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_trip_summary, root, false);
        // The view is attached by hand only when asked and a parent exists. Inflation itself never
        // attaches it.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new TripSummaryBinding(view);
    }
}
