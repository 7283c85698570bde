/*
 * Third continuation type for MappingCollector.emit, with the same flow: keep the delivered value,
 * then re-enter emit with this object.
 */
package app.area;

import app.flow2.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationEmitStateBeta extends ContinuationImpl {
    public final MappingCollector owner;
    public int label;
    public Object value;

    public ContinuationEmitStateBeta(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks the resume; the lower bits of label are left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
