package no.talrebex.jalritia.ui.trip;

import androidx.lifecycle.U_2;
import androidx.lifecycle.s0_2;

import app.currency.SingleLiveEvent;
import app.trip.IllustrationType;
import app.trip.ViewState;

public final class TripStateIllustrationViewModel extends s0_2 {
    public final U_2 illustrationData = new U_2(new ViewState(0, 127, null, null, false));
    /**
     * Null until assigned. While it is null, the binding's click handler posts no event.
     */
    public IllustrationType state;
    public final SingleLiveEvent events = new SingleLiveEvent();
}
