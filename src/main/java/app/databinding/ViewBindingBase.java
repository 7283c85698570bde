/*
 * Holds the map screen's controls, together with the MapViewModel and MainViewModel that
 * MapFragmentBinding binds them from. Each setter stores its model and calls invalidateAll, so the
 * two models can be set in either order and each set asks for a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import no.talrebex.jalritia.ui.main.MainViewModel;
import no.talrebex.jalritia.ui.map.MapViewModel;
import no.talrebex.jalritia.ui.views.MapAlertBanner;

/**
 * Binding of the map screen's controls, variables mapViewModel and mainViewModel; the
 * BindingImpl is MapFragmentBinding.
 */
public abstract class ViewBindingBase extends BindingBase {
    public final ImageView recenterButton;
    public final FrameLayout serviceIcons;
    public final ImageView zoomInButton;
    public final ImageView zoomButtons;
    public final ImageView mapOverlay;
    public final LinearLayout mapView;
    public final CoordinatorLayout coordinatorLayout;
    public final View overlayBackground;
    public final Button scanButton;
    public final MapAlertBanner controlPanelTop;
    public final TextView diagnosticsText;

    /**
     * Protected, so subclasses read these directly while binding. Set them through the setters so
     * the views are rebound.
     */
    protected MapViewModel mMapViewModel;
    protected MainViewModel mMainViewModel;

    /**
     * The views arrive already found. This class only stores them, and as final fields they can't
     * be reassigned later.
     */
    protected ViewBindingBase(Object bindingComponent, View root, ImageView recenterButton, FrameLayout serviceIcons,
            ImageView zoomInButton, ImageView zoomButtons, ImageView mapOverlay, LinearLayout mapView,
            CoordinatorLayout coordinatorLayout, View overlayBackground, Button scanButton, MapAlertBanner controlPanelTop,
            TextView diagnosticsText) {
        super(bindingComponent, root, 4);
        this.recenterButton = recenterButton;
        this.serviceIcons = serviceIcons;
        this.zoomInButton = zoomInButton;
        this.zoomButtons = zoomButtons;
        this.mapOverlay = mapOverlay;
        this.mapView = mapView;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayBackground = overlayBackground;
        this.scanButton = scanButton;
        this.controlPanelTop = controlPanelTop;
        this.diagnosticsText = diagnosticsText;
    }

    public MapViewModel getMapViewModel() {
        return mMapViewModel;
    }

    /**
     * Replacing one model leaves the other in place.
     */
    public void setMapViewModel(MapViewModel mapViewModel) {
        this.mMapViewModel = mapViewModel;
        invalidateAll();
    }

    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        this.mMainViewModel = mainViewModel;
        invalidateAll();
    }
}
