/*
 * Holds the active trip banner's views and its TripViewModel variable for the concrete
 * TripBinding, which binds them. setViewModel stores the model and calls invalidateAll so the
 * views are bound again. inflate builds the banner from active_trip_banner and hands the view to
 * TripBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView;
import no.talrebex.jalritia.ui.trip.TripViewModel;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

/**
 * Binding of the active trip banner (layout active_trip_banner), variable viewModel; the
 * BindingImpl is TripBinding.
 */
public abstract class TripBindingBase extends BindingBase {
    public final TextView extraTimeView;
    public final TextView subtitleView;
    public final Button firstActionButton;
    public final ProgressBar progressBar;
    public final Button secondActionButton;
    public final TextView titleView;
    public final VehicleBatteryView vehicleBatteryView;
    public final VehicleDescriptionView vehicleDescriptionView;

    protected TripViewModel mViewModel;

    protected TripBindingBase(Object bindingComponent, View root, TextView titleView, TextView subtitleView,
            Button firstActionButton, ProgressBar progressBar, Button secondActionButton, TextView extraTimeView,
            VehicleBatteryView vehicleBatteryView, VehicleDescriptionView vehicleDescriptionView) {
        super(bindingComponent, root, 2);
        this.extraTimeView = extraTimeView;
        this.subtitleView = subtitleView;
        this.firstActionButton = firstActionButton;
        this.progressBar = progressBar;
        this.secondActionButton = secondActionButton;
        this.titleView = titleView;
        this.vehicleBatteryView = vehicleBatteryView;
        this.vehicleDescriptionView = vehicleDescriptionView;
    }

    public TripViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The model is replaced without comparing it, so setting the same one still asks for a full
     * rebind.
     */
    public void setViewModel(TripViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    public static TripBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false, so the parent only lends layout parameters. The view
        // is added by hand below, and only when asked and a parent exists, so a null root with
        // attachToRoot true returns an unattached banner.
        View view = inflater.inflate(R.layout.active_trip_banner, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new TripBinding(view);
    }
}
