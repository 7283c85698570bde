/*
 * Holds trip illustration state: illustrationData starts with a fresh ViewState so observers read
 * a value from the start, state decides whether help clicks raise an alert, and events carries
 * those alerts.
 */
package no.talrebex.jalritia.ui.trip;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.currency.SingleLiveEvent;
import app.trip.IllustrationType;
import app.trip.ViewState;

public final class TripStateIllustrationViewModel extends ViewModel {
    public final MutableLiveData<ViewState> illustrationData = new MutableLiveData<>(new ViewState());
    public IllustrationType state;
    public final SingleLiveEvent events = new SingleLiveEvent();
}
