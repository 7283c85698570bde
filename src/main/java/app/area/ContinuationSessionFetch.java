/*
 * Resumption object for SystemMetadataRepository.syncMetadata; after recording the delivered value
 * in result, invokeSuspend hands this continuation back to syncMetadata.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationSessionFetch extends ContinuationImpl {
    public Object result;
    public final SystemMetadataRepository owner;
    public Object session;
    public int label;

    public ContinuationSessionFetch(SystemMetadataRepository systemMetadataRepository, Continuation continuation) {
        super(continuation);
        this.owner = systemMetadataRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so syncMetadata can tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncMetadata(this);
    }
}
