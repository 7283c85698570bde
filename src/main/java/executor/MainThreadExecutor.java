/*
 * Runs each submitted task on the Android main thread by posting it to one Handler bound to the
 * main Looper, shared through the INSTANCE singleton.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler handler;

    static {
        handler = new Handler(Looper.getMainLooper());
    }

    MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }

}
