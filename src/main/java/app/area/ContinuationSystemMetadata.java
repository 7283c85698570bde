/*
 * Resumption object for SystemMetadataRepository.syncAll: invokeSuspend stores the delivered value
 * in result and re-enters syncAll with this same continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import no.talrebex.jalritia.model.SystemMetadata;

public final class ContinuationSystemMetadata extends ContinuationImpl {
    public Object result;
    public final SystemMetadataRepository owner;
    public int label;
    /**
     * Neither metadata nor value is read or written within this class.
     */
    public SystemMetadata metadata;
    public Object value;

    public ContinuationSystemMetadata(SystemMetadataRepository systemMetadataRepository, Continuation continuation) {
        super(continuation);
        this.owner = systemMetadataRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncAll(this);
    }
}
