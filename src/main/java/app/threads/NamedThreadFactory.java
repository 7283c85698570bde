/*
 * Creates threads named from a fixed prefix and a running number, using the inherited AtomicLong
 * as the counter so that concurrent calls get distinct numbers.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import app.runtime.TaggedThread;
import app.strings.TextJoiner;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    public final boolean daemon;
    public final String name;
    public final int priority;

    /**
     * Defaults to priority 5, the platform's normal thread priority, and a false daemon flag.
     */
    public NamedThreadFactory(String str) {
        this(5, str, false);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder(this.name);
        sb.append('-');
        // incrementAndGet yields 1 for the first thread, so a prefix io produces io-1, then io-2,
        // and so on.
        sb.append(incrementAndGet());
        String threadName = sb.toString();
        // The daemon field only chooses TaggedThread over a plain Thread; every returned thread is
        // still marked daemon two lines below.
        Thread thread = this.daemon ? new TaggedThread(runnable, threadName) : new Thread(runnable, threadName);
        thread.setPriority(this.priority);
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public final String toString() {
        return TextJoiner.appendBoth(this.name, "]", new StringBuilder("RxThreadFactory["));
    }

    public NamedThreadFactory(int i, String str, boolean z) {
        this.name = str;
        this.priority = i;
        this.daemon = z;
    }
}
