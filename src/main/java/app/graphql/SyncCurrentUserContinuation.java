/*
 * Resumption state for SyncManager.syncCurrentUser, with an extra User field, user. invokeSuspend
 * stores the resume value, marks label, and re-enters syncCurrentUser with itself.
 */
package app.graphql;

import no.talrebex.jalritia.model.User;

public final class SyncCurrentUserContinuation extends u8.c_2 {
    public SyncManager capturedManager;
    public Object result;
    public int label;
    public final SyncManager this$0;
    public User user;

    public SyncCurrentUserContinuation(SyncManager manager, s8.d_2 completion) {
        this.this$0 = manager;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncCurrentUser(this);
    }
}
