/*
 * Exposes a shared ScreenEvent instance through INSTANCE; this subclass declares no fields of its
 * own.
 */
package app.trip;

public final class DefaultSingleton extends ScreenEvent {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
