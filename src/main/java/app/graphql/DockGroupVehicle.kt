/*
 * One vehicle entry: its GraphQL __typename plus vehicle and location fragment data.
 */
package app.graphql

import app.account.data.VehicleFields
import app.account.data.VehicleLocationFields

data class DockGroupVehicle(
    val __typename: String,
    val vehicleFields: VehicleFields,
    val vehicleLocationFields: VehicleLocationFields
)
