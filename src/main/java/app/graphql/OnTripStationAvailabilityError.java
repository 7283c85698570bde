/*
 * Wraps one EndTripAtLocationErrorCode so it can be passed, compared and printed as a value; two
 * instances are equal when they hold the same code object.
 */
package app.graphql;

import app.request.EndTripAtLocationErrorCode;

public final class OnTripStationAvailabilityError {
    public final EndTripAtLocationErrorCode errorCode;

    public OnTripStationAvailabilityError(EndTripAtLocationErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnTripStationAvailabilityError)) {
            return false;
        }
        return this.errorCode == ((OnTripStationAvailabilityError) obj).errorCode;
    }

    @Override
    public final int hashCode() {
        // A null errorCode makes this throw NullPointerException, as the hash is taken from the
        // code itself.
        return this.errorCode.hashCode();
    }

    @Override
    public final String toString() {
        return "OnTripStationAvailabilityError(errorCode=" + this.errorCode + ")";
    }
}
