/*
 * Resumes TokenRepository.readVerificationToken and turns the plain string it yields into a
 * VerificationToken, or null when there is none.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.VerificationToken;

public final class ContinuationVerificationTokenLoad extends ContinuationImpl {
    public Object result;
    public final TokenRepository owner;
    public int label;
    public TokenRepository repository;

    public ContinuationVerificationTokenLoad(TokenRepository tokenRepository, Continuation continuation) {
        super(continuation);
        this.owner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells readVerificationToken it is resuming; the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        Object objReadVerificationToken = this.owner.readVerificationToken(this);
        // A suspension marker is returned as is, so the caller suspends as well and no boxing
        // happens yet.
        if (objReadVerificationToken == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objReadVerificationToken;
        }
        String str = (String) objReadVerificationToken;
        // Null stays null instead of being boxed, so the result is a VerificationToken or null.
        return str != null ? VerificationToken.box_impl(str) : null;
    }
}
