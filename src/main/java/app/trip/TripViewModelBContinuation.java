/*
 * Resumption state for TripViewModel.prepareUnlock: resuming records the result, sets the sign bit
 * of labelState and re-enters prepareUnlock with this object, returning whatever that call
 * returns.
 */
package app.trip;

import app.continuation.Continuation;
import app.coroutine.ContinuationImpl;

import no.talrebex.jalritia.model.VehicleCategory;
import no.talrebex.jalritia.ui.trip.TripViewModel;

public final class TripViewModelBContinuation extends ContinuationImpl {
    public VehicleCategory category;
    public int labelState;
    public final TripViewModel model;
    public Object result;
    public String sourceId;
    public TripViewModel viewModel;

    public TripViewModelBContinuation(TripViewModel tripViewModel, Continuation continuation) {
        super(continuation);
        this.model = tripViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        // Both other arguments are passed as null; within this class only model and result are
        // written, and category, sourceId and viewModel are never set here.
        return TripViewModel.prepareUnlock(this.model, null, null, this);
    }
}
