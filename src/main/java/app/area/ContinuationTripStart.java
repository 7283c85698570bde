/*
 * Resumption object for StationViewModel.loadStationsFor; invokeSuspend stores the delivered value
 * and re-enters loadStationsFor with two null arguments and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTripStart extends ContinuationImpl {
    public Object result;
    public final StationViewModel owner;
    public int label;
    public StationViewModel trip;
    public String tripId;

    public ContinuationTripStart(StationViewModel stationViewModel, Continuation continuation) {
        super(continuation);
        this.owner = stationViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets loadStationsFor tell a resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadStationsFor(null, null, this);
    }
}
