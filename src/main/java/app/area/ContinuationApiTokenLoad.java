/*
 * Resumption object for TokenRepository.clearApiToken: invokeSuspend stores the value a finished
 * step delivered and hands this same object back to clearApiToken.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationApiTokenLoad extends ContinuationImpl {
    public Object result;
    public final TokenRepository owner;
    public int label;
    public TokenRepository repository;

    public ContinuationApiTokenLoad(TokenRepository tokenRepository, Continuation continuation) {
        super(continuation);
        this.owner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set without touching the lower bits, so the re-entered method can tell a
        // resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearApiToken(this);
    }
}
