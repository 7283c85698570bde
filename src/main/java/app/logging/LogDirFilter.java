/*
 * Accepts only directories whose name is logs in any letter case, such as Logs or LOGS.
 */
package app.logging;

import java.io.File;
import java.io.FileFilter;

public final class LogDirFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return pathname.isDirectory() && pathname.getName()
                .equalsIgnoreCase("logs");
    }
}
