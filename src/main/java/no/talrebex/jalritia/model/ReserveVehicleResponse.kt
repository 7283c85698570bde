/*
 * Sealed result of a reserve-vehicle call, with success and error subclasses.
 */
package no.talrebex.jalritia.model

import app.graphql.ReserveVehicle

sealed class ReserveVehicleResponse {
    companion object {
        fun fromRemote(response: ReserveVehicle): ReserveVehicleResponse {
            // Only the VehicleReservation typename counts as success; every other typename goes to
            // ReserveVehicleError.
            return if (response.__typename == "VehicleReservation") {
                ReserveVehicleSuccess.fromRemote(asVehicleReservation = response.onVehicleReservation!!)
            } else {
                ReserveVehicleError.fromRemote(response)
            }
        }
    }
}
