/*
 * Maps a remote vehicle-availability code into a RuntimeException that holds a ServerErrorCode.
 * ReserveVehicleError uses fromRemote for TripVehicleAvailabilityError results. It also constructs
 * this class directly with ERR_GENERIC as its fallback for unknown typenames.
 */
package no.talrebex.jalritia.model

import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_GENERIC
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_NO_VEHICLES_AVAILABLE
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_UNRESPONSIVE_CONTROLLER
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION
import app.request.VehicleAvailabilityErrorCode

data class ReserveVehiclePlatformError(
    val errorCode: ServerErrorCode
) : RuntimeException() {
    companion object {
        /**
         * Three availability codes map one-to-one onto ServerErrorCode values of the same name;
         * for example, UNRESPONSIVE_CONTROLLER yields ERR_UNRESPONSIVE_CONTROLLER.
         */
        internal fun fromRemote(vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode): ReserveVehiclePlatformError {
            val code = when (vehicleAvailabilityErrorCode) {
                VehicleAvailabilityErrorCode.NO_VEHICLES_AVAILABLE -> ERR_NO_VEHICLES_AVAILABLE
                VehicleAvailabilityErrorCode.VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION -> ERR_VEHICLE_NO_LONGER_AVAILABLE_FOR_SELECTION
                VehicleAvailabilityErrorCode.UNRESPONSIVE_CONTROLLER -> ERR_UNRESPONSIVE_CONTROLLER
                else -> {
                    // Any other code is logged and becomes ERR_GENERIC, so callers see the same
                    // code as they do for an unknown result typename.
                    Timber.w("No mapping for TripVehicleAvailabilityErrorCode $vehicleAvailabilityErrorCode, fallback to generic.")
                    ERR_GENERIC
                }
            }
            return ReserveVehiclePlatformError(errorCode = code)
        }
    }
}
