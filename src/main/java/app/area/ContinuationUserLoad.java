/*
 * Resumes SystemIdStore.refreshSystemId by keeping the delivered value in result and calling
 * refreshSystemId again with this object.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationUserLoad extends ContinuationImpl {
    public Object result;
    public final SystemIdStore owner;
    public int label;
    public SystemIdStore user;

    public ContinuationUserLoad(SystemIdStore systemIdStore, Continuation continuation) {
        super(continuation);
        this.owner = systemIdStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshSystemId(this);
    }
}
