/*
 * Runs timer work so that an Exception thrown from execute goes to onError instead of escaping
 * run. An exception escaping a java.util.Timer task would end the timer's thread.
 */
package app.logging;

import com.bugfender.sdk.p1_2;

import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public abstract class SafeTimerTask extends TimerTask {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception ex) {
            onError(ex);
        }
    }

    public abstract void execute() throws p1_2, InterruptedException, ExecutionException;
    public abstract void onError(Exception ex);
}
