/*
 * Resumption object for UserRepository.loadUser; invokeSuspend saves the delivered value in result
 * and re-enters loadUser with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWelbeBex extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;

    public ContinuationWelbeBex(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the resume without altering the step bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadUser(this);
    }
}
