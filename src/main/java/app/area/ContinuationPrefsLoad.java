/*
 * Resumes UserRepository.refreshUser by storing the delivered value in result and calling
 * refreshUser again with this object.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationPrefsLoad extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public Object prefs;

    public ContinuationPrefsLoad(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets refreshUser see it is resuming; the low bits still name the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshUser(this);
    }
}
