/*
 * Resumes AreaRepository.updateActiveAreas: the delivered value goes into result and the method is
 * called again with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAuthCheck extends ContinuationImpl {
    public Object result;
    public final AreaRepository owner;
    public int label;
    public AreaRepository auth;

    public ContinuationAuthCheck(AreaRepository areaRepository, Continuation continuation) {
        super(continuation);
        this.owner = areaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the call as a resume while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateActiveAreas(null, this);
    }
}
