/*
 * Success branch of ReserveVehicleResponse. It unwraps the reservation fragment and hands the
 * field mapping to VehicleReservation.fromRemote, keeping the result as vehicleReservation.
 */
package no.talrebex.jalritia.model

import app.graphql.OnVehicleReservation

data class ReserveVehicleSuccess(val vehicleReservation: VehicleReservation) : ReserveVehicleResponse() {
    companion object {
        fun fromRemote(asVehicleReservation: OnVehicleReservation): ReserveVehicleSuccess {
            return ReserveVehicleSuccess(
                vehicleReservation = VehicleReservation.fromRemote(asVehicleReservation.vehicleReservationFields)
            )
        }
    }
}
