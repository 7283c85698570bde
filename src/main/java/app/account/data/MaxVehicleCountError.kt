/*
 * Holds a vehicle-limit error code with the current and maximum vehicle counts.
 */
package app.account.data

import app.request.MaxVehicleCountErrorCode

data class MaxVehicleCountError(
    val maxVehicleCountErrorCode: MaxVehicleCountErrorCode,
    val currentVehicleCount: Int,
    val maxVehicleCount: Int
)
