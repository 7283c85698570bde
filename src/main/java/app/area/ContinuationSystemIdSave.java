/*
 * Resumption object for ProductRepository.fetchProductById; invokeSuspend records the delivered
 * value in result and re-enters fetchProductById with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationSystemIdSave extends ContinuationImpl {
    public Object result;
    public final ProductRepository owner;
    public int label;
    public ProductRepository repository;
    public String systemId;

    public ContinuationSystemIdSave(ProductRepository productRepository, Continuation continuation) {
        super(continuation);
        this.owner = productRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, marking the resume while keeping the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchProductById(null, this);
    }
}
