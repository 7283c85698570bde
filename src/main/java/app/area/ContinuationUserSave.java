/*
 * Resumption object for UserRepository.syncCurrentUser; invokeSuspend records the delivered value
 * in result and hands this continuation back to syncCurrentUser.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.User;

public final class ContinuationUserSave extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;
    public User user;

    public ContinuationUserSave(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit, marking a resume while the low
        // bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncCurrentUser(this);
    }
}
