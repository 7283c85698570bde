/*
 * Apollo mutation data carrying the boolean cancelVehicleReservation result, compared, hashed and
 * printed by that flag alone.
 */
package app.graphql;

public final class CancelVehicleReservationData implements com.apollographql.apollo3.api.Mutation.Data {
    public final boolean cancelVehicleReservation;

    public CancelVehicleReservationData(boolean cancelVehicleReservation) {
        this.cancelVehicleReservation = cancelVehicleReservation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelVehicleReservationData)) {
            return false;
        }
        return this.cancelVehicleReservation == ((CancelVehicleReservationData) obj).cancelVehicleReservation;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the hash takes only those
        // two values.
        return Boolean.hashCode(this.cancelVehicleReservation);
    }

    @Override
    public final String toString() {
        return "Data(cancelVehicleReservation=" + this.cancelVehicleReservation + ")";
    }
}
