/*
 * Resumes SystemIdStore.loadSystemId and boxes the string it returns as a SystemId.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.SystemId;

public final class ContinuationSystemIdLoad extends ContinuationImpl {
    public Object result;
    public final SystemIdStore owner;
    public int label;
    public SystemIdStore system;

    public ContinuationSystemIdLoad(SystemIdStore systemIdStore, Continuation continuation) {
        super(continuation);
        this.owner = systemIdStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume; the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        Object objLoadSystemId = this.owner.loadSystemId(this);
        // A suspension marker is returned unchanged so the caller suspends too; any other result
        // is cast to String and boxed, with no null branch here.
        return objLoadSystemId == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadSystemId : SystemId.box_impl((String) objLoadSystemId);
    }
}
