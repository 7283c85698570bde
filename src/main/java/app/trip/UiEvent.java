/*
 * Empty interface with no members; its only use is as a shared type for implementing classes.
 */
package app.trip;

public interface UiEvent {
}
