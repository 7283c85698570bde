/*
 * Resumes FcmTokenManager.deleteFcmToken: it stores the delivered value, sets the top bit of
 * label, and returns whatever the re-entered call yields, the suspension marker included.
 */
package app.graphql;

import continuations.SuspendContinuation;

import coroutines.Continuation;

public final class OwnerContinuation extends SuspendContinuation {
    public final FcmTokenManager owner;
    public int label;
    public Object result;

    public OwnerContinuation(FcmTokenManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteFcmToken(this);
    }
}
