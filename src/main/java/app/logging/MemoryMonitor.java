/*
 * Holds an Android Context together with fields for available and total memory.
 */
package app.logging;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryMonitor {

    public final Context context;
    public long availableMemory;
    public long totalMemory;

    public MemoryMonitor(Context context) {
        final ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        this.context = context;
    }
}
