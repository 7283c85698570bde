/*
 * Resumption state for TripViewModel.sendPosition, holding the view model it was built for plus
 * slots for a position, a second view model and the last result.
 */
package app.trip;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import app.work.OutputDataHolder;

import no.talrebex.jalritia.ui.trip.TripViewModel;

public final class TripViewModelDContinuation extends ContinuationImpl {
    public int label;
    public final TripViewModel model;
    public OutputDataHolder position;
    public Object result;
    public TripViewModel viewModel;

    public TripViewModelDContinuation(TripViewModel tripViewModel, Continuation continuation) {
        super(continuation);
        this.model = tripViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label with its sign bit before re-entry and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        // Returns whatever sendPosition returns from this re-entry, whether a value or suspension.
        return TripViewModel.sendPosition(this.model, null, null, this);
    }
}
