/*
 * Stateless ScreenEvent subtype exposing one shared INSTANCE; it adds no fields or methods.
 */
package app.trip;

public final class ClosedEvent extends ScreenEvent {
    public static final ClosedEvent INSTANCE = new ClosedEvent();
}
