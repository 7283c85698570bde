/*
 * Resumption object for UserRepository.updateFcmToken; invokeSuspend records the delivered value
 * in result and re-enters updateFcmToken, passing null for both arguments and this object as the
 * continuation.
 */
package app.area;

import android.app.Application;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAppSetup extends ContinuationImpl {
    public Application application;
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;
    public String token;

    public ContinuationAppSetup(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, leaving the step number in the low bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateFcmToken(null, null, this);
    }
}
