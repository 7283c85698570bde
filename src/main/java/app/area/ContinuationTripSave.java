/*
 * Resumes TripRepository.updateExtraTime: the delivered value goes into result and updateExtraTime
 * runs again with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.Trip;

public final class ContinuationTripSave extends ContinuationImpl {
    public Object result;
    public final TripRepository owner;
    public int label;
    public Trip trip;

    public ContinuationTripSave(TripRepository tripRepository, Continuation continuation) {
        super(continuation);
        this.owner = tripRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, marking the resume while keeping the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateExtraTime(null, this);
    }
}
