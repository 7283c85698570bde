/*
 * Resumes SwitchingCollector.emit: the value handed to invokeSuspend is kept in value, then emit
 * runs again with a null item and this continuation.
 */
package app.area;

import app.flow.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationEmitFlow extends ContinuationImpl {
    public final SwitchingCollector owner;
    public int label;
    public Object value;

    public ContinuationEmitFlow(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.owner = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume; the lower bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
