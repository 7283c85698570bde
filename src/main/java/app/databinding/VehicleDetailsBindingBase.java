/*
 * Holds the vehicle details sheet's views, including the nested station info binding, with its
 * VehicleDetailsViewModel for VehicleDetailsBinding. setVm stores the model and calls
 * invalidateAll, and getVm and getViewModel both return that same field. Some getters hand out
 * views under other names, such as the two price containers for the fragment to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

/**
 * Binding of the vehicle details sheet (layout vehicle_details), variable vm; the BindingImpl is
 * VehicleDetailsBinding. It includes full_screen_station_info as stationInfo.
 */
public abstract class VehicleDetailsBindingBase extends BindingBase {
    public final Button secondaryButton;
    public final Button primaryButton;
    public final LinearLayout reservationPriceLayout;
    public final TextView reservationPriceLabel;
    public final FullScreenStationInfoBinding stationInfo;
    public final LinearLayout tripPriceLayout;
    public final TextView tripPriceLabel;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView infoText;
    public final ProgressBar progressBar;
    public final VehicleBatteryView batteryView;

    protected VehicleDetailsViewModel mVm;

    protected VehicleDetailsBindingBase(Object bindingComponent, View root, Button secondaryButton, Button primaryButton,
            LinearLayout reservationPriceLayout, TextView reservationPriceLabel, FullScreenStationInfoBinding stationInfo,
            LinearLayout tripPriceLayout, TextView tripPriceLabel, TextView descriptionText, TextView titleText,
            TextView infoText, ProgressBar progressBar, VehicleBatteryView batteryView) {
        super(bindingComponent, root, 5);
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.reservationPriceLayout = reservationPriceLayout;
        this.reservationPriceLabel = reservationPriceLabel;
        this.stationInfo = stationInfo;
        this.tripPriceLayout = tripPriceLayout;
        this.tripPriceLabel = tripPriceLabel;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.infoText = infoText;
        this.progressBar = progressBar;
        this.batteryView = batteryView;
    }

    /** The container the fragment fills with the reservation price rows. */
    public LinearLayout getReservationPriceMatrixContainer() {
        // Returns the same view as the public field reservationPriceLayout, so rows added through
        // either one land in the same place.
        return reservationPriceLayout;
    }

    /** The container the fragment fills with the trip price rows. */
    public LinearLayout getTripPriceMatrixContainer() {
        // Returns the same view as the public field tripPriceLayout.
        return tripPriceLayout;
    }

    /** The vehicle's title, which shows the vehicle's icon above it. */
    public TextView getBatteryText() {
        // Returns titleText, not a battery view; the battery itself is batteryView.
        return titleText;
    }

    public VehicleDetailsViewModel getVm() {
        return mVm;
    }

    /**
     * Reads the same field as getVm, so both names see a model set through setVm.
     */
    public VehicleDetailsViewModel getViewModel() {
        return mVm;
    }

    public void setVm(VehicleDetailsViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }
}
