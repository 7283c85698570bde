/*
 * A second resumption object for SwitchingCollector.emit, driven the same way: store the delivered
 * value, then call emit again with this continuation.
 */
package app.area;

import app.flow.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationEmitFlowAlt extends ContinuationImpl {
    public final SwitchingCollector owner;
    public int label;
    public Object value;

    public ContinuationEmitFlowAlt(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.owner = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, keeping the step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
