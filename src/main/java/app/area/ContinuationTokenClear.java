/*
 * Resumes TokenRepository.loadApiToken: the delivered value is kept in result and loadApiToken is
 * called again with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTokenClear extends ContinuationImpl {
    public Object result;
    public final TokenRepository owner;
    public int label;
    public TokenRepository repository;

    public ContinuationTokenClear(TokenRepository tokenRepository, Continuation continuation) {
        super(continuation);
        this.owner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the resume without changing the step bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadApiToken(this);
    }
}
