/*
 * Orders files by last-modified time, oldest first. The times are read once in the constructor, so
 * the order stays consistent even if files change during a sort. File.lastModified returns 0 for a
 * missing file, so such files sort first.
 */
package app.logging;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {

    public final int mode;
    public final MapFragment lastModifiedByFile;

    public LastModifiedComparator(File[] files, int mode) {
        this.mode = mode;

        final MapFragment lastModifiedByFile = new MapFragment();

        for (File file : files)
            lastModifiedByFile.put(file, file.lastModified());

        this.lastModifiedByFile = lastModifiedByFile;
    }

    public final int compareTimes(Long lastModified0, Long lastModified1) {
        switch (mode) {
            case 0:
                return lastModified0.compareTo(lastModified1);
            default:
                return lastModified0.compareTo(lastModified1);
        }
    }

    // java.util.Comparator

    @Override
    public final int compare(Object f0, Object f1) {
        final MapFragment lastModifiedByFile = this.lastModifiedByFile;

        // Lookups hit the snapshot taken in the constructor, not the file system.
        return compareTimes((Long) lastModifiedByFile.get(f0), (Long) lastModifiedByFile.get(f1));
    }
}
