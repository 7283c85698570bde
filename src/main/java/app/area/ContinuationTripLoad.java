/*
 * Resumption object for StationViewModel.refreshStations; invokeSuspend saves the delivered value
 * in result and re-enters refreshStations with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTripLoad extends ContinuationImpl {
    public Object result;
    public final StationViewModel owner;
    public int label;
    public StationViewModel trip;

    public ContinuationTripLoad(StationViewModel stationViewModel, Continuation continuation) {
        super(continuation);
        this.owner = stationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume; the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshStations(this);
    }
}
