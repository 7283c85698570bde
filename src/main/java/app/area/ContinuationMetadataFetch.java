/*
 * Resumes SystemMetadataRepository.fetchMetadata; the value delivered to invokeSuspend lands in
 * result before fetchMetadata is re-entered with this object.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import switchmap.SystemMetadataMapper;

public final class ContinuationMetadataFetch extends ContinuationImpl {
    public Object result;
    public final SystemMetadataRepository owner;
    public int label;
    /**
     * Not read or written anywhere within this class.
     */
    public SystemMetadataMapper metadata;

    public ContinuationMetadataFetch(SystemMetadataRepository systemMetadataRepository, Continuation continuation) {
        super(continuation);
        this.owner = systemMetadataRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume and keeps the step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMetadata(this);
    }
}
