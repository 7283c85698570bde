/*
 * Resumes UserRepository.getFcmToken and wraps the plain string it produces in an FcmToken.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.FcmToken;

public final class ContinuationFcmTokenLoad extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;
    public UserRepository repository;

    public ContinuationFcmTokenLoad(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getFcmToken this is a resume; the lower bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        Object objGetFcmToken = this.owner.getFcmToken(this);
        // A suspension marker is passed straight back so the caller suspends as well, with no
        // boxing.
        if (objGetFcmToken == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objGetFcmToken;
        }
        String str = (String) objGetFcmToken;
        // A null token stays null rather than being boxed, so the result is an FcmToken or null.
        return str != null ? FcmToken.box_impl(str) : null;
    }
}
