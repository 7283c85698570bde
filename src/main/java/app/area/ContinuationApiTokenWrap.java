/*
 * Resumes TokenRepository.fetchApiToken and converts the plain string it yields into an ApiToken
 * before passing it on.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.ApiToken;

public final class ContinuationApiTokenWrap extends ContinuationImpl {
    public Object result;
    public final TokenRepository owner;
    public int label;
    public TokenRepository repository;

    public ContinuationApiTokenWrap(TokenRepository tokenRepository, Continuation continuation) {
        super(continuation);
        this.owner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the re-entry as a resume; the lower bits still name the step.
        this.label |= Integer.MIN_VALUE;
        Object objFetchApiToken = this.owner.fetchApiToken(this);
        // If fetchApiToken suspends again, its marker is returned as is, so the caller suspends
        // too and nothing is boxed yet.
        if (objFetchApiToken == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objFetchApiToken;
        }
        String str = (String) objFetchApiToken;
        // A null string stays null, so callers receive either a boxed ApiToken or null.
        return str != null ? ApiToken.box_impl(str) : null;
    }
}
