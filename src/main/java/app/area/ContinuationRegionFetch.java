/*
 * Resumes ProductRepository.fetchProducts: the delivered value is stored in result, then
 * fetchProducts is called again with this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationRegionFetch extends ContinuationImpl {
    public Object result;
    public final ProductRepository owner;
    public int label;
    public ProductRepository region;

    public ContinuationRegionFetch(ProductRepository productRepository, Continuation continuation) {
        super(continuation);
        this.owner = productRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets just the sign bit to mark the resume; the low bits
        // keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchProducts(this);
    }
}
