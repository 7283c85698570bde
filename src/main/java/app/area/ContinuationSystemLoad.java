/*
 * Resumes UserRepository.getFcmTokenTimestamp, saving the delivered value in result and calling
 * that method again with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationSystemLoad extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;

    public ContinuationSystemLoad(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets getFcmTokenTimestamp see it is resuming; the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getFcmTokenTimestamp(this);
    }
}
