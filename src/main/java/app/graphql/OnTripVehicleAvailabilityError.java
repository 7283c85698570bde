/*
 * Wraps one VehicleAvailabilityErrorCode as an immutable value whose equality, hash and text come
 * from that code.
 */
package app.graphql;

import app.request.VehicleAvailabilityErrorCode;

public final class OnTripVehicleAvailabilityError {
    public final VehicleAvailabilityErrorCode availabilityErrorCode;

    public OnTripVehicleAvailabilityError(VehicleAvailabilityErrorCode availabilityErrorCode) {
        this.availabilityErrorCode = availabilityErrorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnTripVehicleAvailabilityError)) {
            return false;
        }
        // Identity comparison with ==: wrappers of two distinct code objects are never equal, even
        // if those objects compare equal with equals().
        return this.availabilityErrorCode == ((OnTripVehicleAvailabilityError) obj).availabilityErrorCode;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null code; its own hashCode becomes this object's hash, so equal wrappers
        // land in the same hash bucket.
        return this.availabilityErrorCode.hashCode();
    }

    @Override
    public final String toString() {
        return "OnTripVehicleAvailabilityError(availabilityErrorCode=" + this.availabilityErrorCode + ")";
    }
}
