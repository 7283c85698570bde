/*
 * Resumes UserRepository.updateFcmTokenInBackend, storing the delivered value in result and
 * calling it again with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTokenStore extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public String token;
    public UserRepository repository;

    public ContinuationTokenStore(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the low bits still name the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateFcmTokenInBackend(null, this);
    }
}
