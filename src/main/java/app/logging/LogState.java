/*
 * Holds an immutable log configuration of level, enabled flag and verbose flag. DEFAULT is level
 * 0, disabled and not verbose.
 */
package app.logging;

public final class LogState {

    public static final LogState DEFAULT = new LogState(0, false, false);
    public final int level;
    public final boolean enabled;
    public final boolean verbose;

    public LogState(int level, boolean enabled, boolean verbose) {
        this.enabled = enabled;
        this.verbose = verbose;
        this.level = level;
    }
}
