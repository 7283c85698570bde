/*
 * Resumption object for SystemMetadataRepository.refreshMetadata; invokeSuspend saves the
 * delivered value in result and hands this continuation back to refreshMetadata.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationTokenRefresh extends ContinuationImpl {
    public Object result;
    public final SystemMetadataRepository owner;
    public int label;
    public SystemMetadataRepository repository;

    public ContinuationTokenRefresh(SystemMetadataRepository systemMetadataRepository, Continuation continuation) {
        super(continuation);
        this.owner = systemMetadataRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so refreshMetadata can tell a resume
        // from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshMetadata(this);
    }
}
