/*
 * Resumption state for TripViewModel.currentTripId. On resume it stores the result, flags the
 * label and calls that function again with itself. A suspension marker is passed straight through,
 * while a plain String result is boxed into a TripId.
 */
package app.trip;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;
import app.intrinsic.CoroutineSingletons;

import no.talrebex.jalritia.model.TripId;
import no.talrebex.jalritia.ui.trip.TripViewModel;

public final class TripIdContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TripViewModel viewModel;

    public TripIdContinuation(TripViewModel tripViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = tripViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the lower bits of label stay as they were for the re-entered
        // call to read.
        this.label |= Integer.MIN_VALUE;
        Object value = TripViewModel.currentTripId(this.viewModel, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : TripId.box_impl((String) value);
    }
}
