/*
 * Wraps another SafeTimerTask and forwards both execute and onError to it. Because a TimerTask
 * instance can be scheduled only once, the wrapper gives a fresh instance that runs the same work.
 */
package app.logging;

import com.bugfender.sdk.p1_2;

import java.util.concurrent.ExecutionException;

public final class DelegatingTimerTask extends SafeTimerTask {

    public final SafeTimerTask delegate;

    public DelegatingTimerTask(SafeTimerTask delegate) {
        this.delegate = delegate;
    }

    // app.logging.SafeTimerTask

    @Override
    public final void execute() throws p1_2, InterruptedException, ExecutionException {
        delegate.execute();
    }

    @Override
    public final void onError(Exception ex) {
        delegate.onError(ex);
    }
}
