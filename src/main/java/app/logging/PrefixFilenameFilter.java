/*
 * Accepts the file names that begin with a given prefix. The match uses String.startsWith, so it
 * is case-sensitive.
 */
package app.logging;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    // java.io.FilenameFilter

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
