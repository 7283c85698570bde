/*
 * Resumption object for TripRepository.refreshTrip, re-entered from invokeSuspend with this
 * continuation once the delivered value is saved in result.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStationSave extends ContinuationImpl {
    public Object result;
    public final TripRepository owner;
    public int label;
    public TripRepository station;
    public TripRepository stationNext;

    public ContinuationStationSave(TripRepository tripRepository, Continuation continuation) {
        super(continuation);
        this.owner = tripRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells refreshTrip it is resuming, leaving the step bits untouched.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTrip(this);
    }
}
