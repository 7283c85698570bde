/*
 * Resumes UserRepository.fetchUser by keeping the delivered value in result and calling fetchUser
 * again with this object.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationSystemClear extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public Object system;

    public ContinuationSystemClear(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchUser(this);
    }
}
