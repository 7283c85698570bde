/*
 * Holds the vehicle found by QR code: its __typename plus its vehicle and location fragments.
 */
package app.graphql

import app.account.data.VehicleFields
import app.account.data.VehicleLocationFields

data class VehicleByQrCode(
    val __typename: String,
    val vehicleFields: VehicleFields,
    val vehicleLocationFields: VehicleLocationFields,
)
