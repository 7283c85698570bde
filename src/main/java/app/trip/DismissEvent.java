/*
 * Stateless ScreenEvent subtype exposing one shared INSTANCE; it adds no fields or methods.
 */
package app.trip;

public final class DismissEvent extends ScreenEvent {
    public static final DismissEvent INSTANCE = new DismissEvent();
}
