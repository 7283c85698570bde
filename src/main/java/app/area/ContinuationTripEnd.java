/*
 * Resumes StationViewModel.syncSuggestedStations by recording the delivered value in result and
 * calling that method again with this object.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTripEnd extends ContinuationImpl {
    public Object result;
    public final StationViewModel owner;
    public int label;
    public StationViewModel trip;

    public ContinuationTripEnd(StationViewModel stationViewModel, Continuation continuation) {
        super(continuation);
        this.owner = stationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the resume, leaving the step bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncSuggestedStations(this);
    }
}
