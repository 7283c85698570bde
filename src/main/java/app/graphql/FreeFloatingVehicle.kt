/*
 * One free-floating vehicle, pairing its __typename with its vehicle and location field sets.
 */
package app.graphql

import app.account.data.VehicleFields
import app.account.data.VehicleLocationFields

data class FreeFloatingVehicle(
    val __typename: String,
    val vehicleFields: VehicleFields,
    val vehicleLocationFields: VehicleLocationFields,
)
