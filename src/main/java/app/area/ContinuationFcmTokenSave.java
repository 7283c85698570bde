/*
 * Resumption object for TokenRepository.setApiToken: invokeSuspend records the delivered value in
 * result and calls setApiToken again with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationFcmTokenSave extends ContinuationImpl {
    public Object result;
    public final TokenRepository owner;
    public int label;
    public TokenRepository repository;

    public ContinuationFcmTokenSave(TokenRepository tokenRepository, Continuation continuation) {
        super(continuation);
        this.owner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, marking the resume while the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.setApiToken(null, this);
    }
}
