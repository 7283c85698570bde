/*
 * Resumption object for ProductRepository.fetchProductForSystem; invokeSuspend saves the delivered
 * value and re-enters it with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationRegionSave extends ContinuationImpl {
    public Object result;
    public final ProductRepository owner;
    public int label;
    public ProductRepository region;

    public ContinuationRegionSave(ProductRepository productRepository, Continuation continuation) {
        super(continuation);
        this.owner = productRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the lower bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchProductForSystem(null, this);
    }
}
