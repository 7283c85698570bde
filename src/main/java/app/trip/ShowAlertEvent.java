/*
 * Event with no fields whose title and message ids are fixed into hashCode and toString, so all
 * instances compare equal.
 */
package app.trip;

public final class ShowAlertEvent {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowAlertEvent)) {
            return false;
        }
        ((ShowAlertEvent) obj).getClass();
        return true;
    }

    public final int hashCode() {
        // Combines the two ids as message plus 31 times title, the same title and message that
        // toString names.
        return Integer.hashCode(2132018385) + (Integer.hashCode(2132018171) * 31);
    }

    public final String toString() {
        return "ShowAlert(title=2132018171, message=2132018385)";
    }
}
