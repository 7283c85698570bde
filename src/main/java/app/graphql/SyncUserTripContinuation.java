/*
 * Resumption state for SyncManager.syncUserTrip. invokeSuspend keeps the resume value, marks
 * label, and calls syncUserTrip again with a null first argument and itself.
 */
package app.graphql;

public final class SyncUserTripContinuation extends u8.c_2 {
    public SyncManager capturedManager;
    public Object result;
    public int label;
    public final SyncManager this$0;

    public SyncUserTripContinuation(SyncManager manager, s8.d_2 completion) {
        this.this$0 = manager;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncUserTrip(null, this);
    }
}
