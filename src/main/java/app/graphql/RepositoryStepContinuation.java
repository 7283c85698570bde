/*
 * Suspension state for the static SyncManager.fetchKillSwitchConfig. invokeSuspend records the
 * resume value in result and marks label. It then calls that method again with the owning manager
 * and itself, so the method carries on instead of starting fresh.
 */
package app.graphql;

public final class RepositoryStepContinuation extends u8.c_2 {
    public SyncManager capturedManager;
    public Object result;
    public int label;
    public final SyncManager this$0;

    public RepositoryStepContinuation(SyncManager manager, s8.d_2 completion) {
        super(completion);
        this.this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return SyncManager.fetchKillSwitchConfig(this.this$0, this);
    }
}
