/*
 * Resumption object for UserRepository.updateUserProfile; invokeSuspend keeps the delivered value
 * and re-enters updateUserProfile with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationPrefsClear extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public Object prefs;

    public ContinuationPrefsClear(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateUserProfile(null, this);
    }
}
