/*
 * Resumption object for UserRepository.clearFcmTokenInBackend, which invokeSuspend re-enters with
 * this continuation once the delivered value is saved in result.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationPrefsSave extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository prefs;

    public ContinuationPrefsSave(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume without altering the step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearFcmTokenInBackend(this);
    }
}
