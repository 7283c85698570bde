/*
 * Immutable value holding one icon resource id; equality and hashing depend on that id alone.
 */
package app.trip;

import app.trip.TextFormat;

public final class RatingIconState {
    public final int iconRes;

    /**
     * The no-argument form uses a fixed default resource id.
     */
    public RatingIconState() {
        this(2131231094);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatingIconState)) {
            return false;
        }
        return this.iconRes == ((RatingIconState) obj).iconRes;
    }

    public final int hashCode() {
        return Integer.hashCode(this.iconRes);
    }

    public final String toString() {
        return TextFormat.appendInt(new StringBuilder("RatingIconState(icon="), this.iconRes, ")");
    }

    public RatingIconState(int i) {
        this.iconRes = i;
    }
}
