/*
 * Resumes FcmTokenManager.fetchFcmToken after a suspension: it records the delivered value, sets
 * the top bit of label, calls fetchFcmToken again with itself, and boxes a non-null String result
 * as an FcmToken.
 */
package app.graphql;

import no.talrebex.jalritia.model.FcmToken;

import continuations.SuspendContinuation;

import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

public final class FcmTokenContinuation extends SuspendContinuation {
    public final FcmTokenManager owner;
    public int label;
    public Object result;

    public FcmTokenContinuation(FcmTokenManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object t = owner.fetchFcmToken(this);
        // The suspension marker is returned unchanged so the caller stays suspended; a null token
        // stays null rather than being boxed.
        if(t == CoroutineSingletons.COROUTINE_SUSPENDED)
            return t;
        String token = (String) t;
        return token != null ? FcmToken.box_impl(token) : null;
    }
}
