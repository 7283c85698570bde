/*
 * Holds the physical dock action screen's views, including the nested station info binding, and
 * its view model for TripStatePhysicalDockActionBinding. inflate uses mapBindings to sort the
 * inflated layout's views into slots and builds the binding from those slots. It then clears the
 * views' tags and requests a full bind before attaching the view. setViewModel stores the model
 * and calls invalidateAll.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel;

/**
 * Binding of the physical dock action screen (layout fragment_trip_state_physical_dock_action),
 * variable viewModel; the BindingImpl is TripStatePhysicalDockActionBinding. It includes
 * full_screen_station_info as stationInfo.
 */
public abstract class TripStatePhysicalDockActionBindingBase extends BindingBase {
    public final Button hideButton;
    public final TextView wakeupNotice;
    public final ImageView sponsorImage;
    public final FullScreenStationInfoBinding stationInfo;
    public final TextView dockNumberText;
    public final TextView messageText;

    public TripStatePhysicalDockActionViewModel viewModel;

    protected TripStatePhysicalDockActionBindingBase(Object bindingComponent, View root, Button hideButton,
            TextView wakeupNotice, ImageView sponsorImage, FullScreenStationInfoBinding stationInfo,
            TextView dockNumberText, TextView messageText) {
        super(bindingComponent, root, 2);
        this.hideButton = hideButton;
        this.wakeupNotice = wakeupNotice;
        this.sponsorImage = sponsorImage;
        this.stationInfo = stationInfo;
        this.dockNumberText = dockNumberText;
        this.messageText = messageText;
        setContainedBinding(stationInfo);
    }

    public TripStatePhysicalDockActionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripStatePhysicalDockActionViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    /**
     * The BindingImpl takes its views ready-made, so the views are looked up here: 8 slots, the
     * included station header in slot 6.
     */
    public static TripStatePhysicalDockActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_trip_state_physical_dock_action, root, false);
        // Slot numbers follow TripStatePhysicalDockActionBinding's includes and viewIdToIndex
        // tables. Slot 0 is a LinearLayout, 1 to 5 are the button and the views, and 6 is the
        // station info binding. Slots 4 and 5 are passed after slot 6 to match the constructor's
        // order, so a change to the layout means changing these tables and the casts below
        // together.
        Object[] bindings = mapBindings(null, view, 8, TripStatePhysicalDockActionBinding.includes,
                TripStatePhysicalDockActionBinding.viewIdToIndex);
        TripStatePhysicalDockActionBinding binding = new TripStatePhysicalDockActionBinding(null, view,
                (Button) bindings[1], (TextView) bindings[2], (ImageView) bindings[3],
                (FullScreenStationInfoBinding) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Only slots 0 to 5 hold plain views here. Slot 6 is a binding rather than a view, so its
        // tag is left alone.
        for (int i = 1; i <= 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        binding.setRootTag(view);
        // A full rebind is requested before the view is attached, so the screen gets a first pass
        // even before setViewModel is called.
        binding.invalidateAll();
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return binding;
    }
}
