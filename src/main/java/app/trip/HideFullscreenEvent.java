/*
 * ScreenEvent with no fields whose equality, hash and text are all fixed, so every instance acts
 * as the same value, with a constant fragment tag shown by toString.
 */
package app.trip;

public final class HideFullscreenEvent extends ScreenEvent {

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HideFullscreenEvent)) {
            return false;
        }
        ((HideFullscreenEvent) obj).getClass();
        // Both sides of this comparison are the same constant, so any two HideFullscreenEvent
        // objects compare equal.
        if (!"Trip completed successfully".equals("Trip completed successfully")) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -984553577;
    }

    public final String toString() {
        return "HideFullscreenEvent(fragmentTag=Trip completed successfully)";
    }
}
