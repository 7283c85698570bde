/*
 * Resumes UserRepository.updateUser, storing the value delivered to invokeSuspend in result and
 * calling updateUser again with a null argument and itself.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationRetryMarker extends ContinuationImpl {
    public Object user;
    public Object result;
    public final UserRepository owner;
    public int label;

    public ContinuationRetryMarker(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the resume while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateUser(null, this);
    }
}
