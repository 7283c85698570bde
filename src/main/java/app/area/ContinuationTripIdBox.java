/*
 * Resumes TripRepository.fetchTripId and boxes its string result as a TripId.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.TripId;

public final class ContinuationTripIdBox extends ContinuationImpl {
    public Object result;
    public final TripRepository owner;
    public int label;

    public ContinuationTripIdBox(TripRepository tripRepository, Continuation continuation) {
        super(continuation);
        this.owner = tripRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells fetchTripId it is resuming; the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        Object objFetchTripId = this.owner.fetchTripId(this);
        // A suspension marker passes through untouched so the caller suspends too; otherwise the
        // result is cast to String and boxed, with no null branch here.
        return objFetchTripId == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchTripId : TripId.box_impl((String) objFetchTripId);
    }
}
