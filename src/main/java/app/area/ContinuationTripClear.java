/*
 * Resumption object for UserRepository.refreshCachedUser; invokeSuspend keeps the delivered value
 * and re-enters refreshCachedUser with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTripClear extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;

    public ContinuationTripClear(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume while the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshCachedUser(this);
    }
}
