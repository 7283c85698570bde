/*
 * Holds the illustration screen's title, subtitle, image and two buttons, together with its
 * TripStateIllustrationViewModel, for the concrete TripStateIllustrationBinding. setVm stores the
 * model and calls invalidateAll, so the views are bound again from it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import no.talrebex.jalritia.ui.trip.TripStateIllustrationViewModel;

/**
 * Binding of the trip state illustration screen (layout fragment_trip_state_illustration),
 * variable vm; the BindingImpl is TripStateIllustrationBinding.
 */
public abstract class TripStateIllustrationBindingBase extends BindingBase {
    public final Button hideButton;
    public final Button helpButton;
    public final ImageView illustration;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Public and writable, so assigning it directly skips the invalidateAll that setVm does, and
     * the views stay as they are until another rebind.
     */
    public TripStateIllustrationViewModel viewModel;

    protected TripStateIllustrationBindingBase(Object bindingComponent, View root, Button hideButton, Button helpButton,
            ImageView illustration, TextView subtitleText, TextView titleText) {
        super(bindingComponent, root, 1);
        this.hideButton = hideButton;
        this.helpButton = helpButton;
        this.illustration = illustration;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /** The close button: the screen's own button that leaves it. */
    public Button getButton() {
        return hideButton;
    }

    public TripStateIllustrationViewModel getVm() {
        return viewModel;
    }

    public void setVm(TripStateIllustrationViewModel vm) {
        this.viewModel = vm;
        invalidateAll();
    }
}
