/*
 * Holds a Timer and a 12-second timeout constant, expressed as 12000 ms.
 */
package app.logging;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class TimerHolder {

    public static final long TIMEOUT = TimeUnit.SECONDS.toMillis(12);

    public Timer timer;
}
