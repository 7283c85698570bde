/*
 * Empty interface; HiltFragment casts its generated component to this type on the first attach.
 */
package app.trip;

public interface HiltEntryPoint {
}
