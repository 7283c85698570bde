/*
 * Pairs a GraphQL __typename with the vehicle reservation fields read for it, and compares values
 * on both.
 */
package app.graphql

import app.account.data.VehicleReservationFields

 class CurrentVehicleReservation(
    val __typename: String,
    val vehicleReservationFields: VehicleReservationFields
) {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentVehicleReservation) return false
        if (__typename != other.__typename) return false
        if (vehicleReservationFields != other.vehicleReservationFields) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the type-name hash plus the fields hash, which matches the two
        // checks in equals.
        var result = __typename.hashCode()
        result = 31 * result + vehicleReservationFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrentVehicleReservation(__typename=$__typename, vehicleReservationFields=$vehicleReservationFields)"
    }
}
