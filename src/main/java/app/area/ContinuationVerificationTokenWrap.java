/*
 * Resumes UserRepository.requestVerificationToken and boxes the string it produces as a
 * VerificationToken.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.VerificationToken;

public final class ContinuationVerificationTokenWrap extends ContinuationImpl {
    public Object result;
    public final UserRepository owner;
    public int label;

    public ContinuationVerificationTokenWrap(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.owner = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        Object objRequestVerificationToken = this.owner.requestVerificationToken(null, null, null, this);
        // The method is re-entered with three null arguments; a suspension marker passes through
        // so the caller suspends too, and any other result is cast to String and boxed, with no
        // null branch here.
        return objRequestVerificationToken == CoroutineSingletons.COROUTINE_SUSPENDED ? objRequestVerificationToken : VerificationToken.box_impl((String) objRequestVerificationToken);
    }
}
