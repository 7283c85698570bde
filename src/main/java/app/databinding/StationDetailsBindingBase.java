/*
 * Declares the station details sheet's binding: the views it exposes, the viewModel variable whose
 * setter subclasses supply, and a static inflate that always builds StationDetailsBindingImpl. The
 * constructor passes 1 to BindingBase along with the root and the binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;

/**
 * Binding of the station details sheet (layout station_details), variable viewModel; the
 * BindingImpl is StationDetailsBindingImpl.
 */
public abstract class StationDetailsBindingBase extends BindingBase {
    public final ImageView chevron;
    public final TextView titleView;
    public final RecyclerView stationList;
    public final LinearLayout firstPriceMatrix;
    public final LinearLayout secondPriceMatrix;
    public final RecyclerView vehiclesList;

    /**
     * Read by the Impl when it rebinds. It is set only through setViewModel.
     */
    protected StationDetailsViewModel mViewModel;

    protected StationDetailsBindingBase(Object bindingComponent, View root, ImageView chevron, TextView titleView,
            RecyclerView stationList, LinearLayout firstPriceMatrix, LinearLayout secondPriceMatrix, RecyclerView vehiclesList) {
        super(bindingComponent, root, 1);
        this.chevron = chevron;
        this.titleView = titleView;
        this.stationList = stationList;
        this.firstPriceMatrix = firstPriceMatrix;
        this.secondPriceMatrix = secondPriceMatrix;
        this.vehiclesList = vehiclesList;
    }

    /**
     * Returns the last value passed to setViewModel, or null if none has been passed.
     */
    public StationDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(StationDetailsViewModel viewModel);

    public static StationDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The layout is inflated unattached and added only when attachToRoot is true and a parent
        // exists, so the Impl always receives the layout's own root.
        View view = inflater.inflate(R.layout.station_details, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new StationDetailsBindingImpl(view);
    }
}
