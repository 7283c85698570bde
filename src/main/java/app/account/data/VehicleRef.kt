package app.account.data

/**
 * A reservation's vehicle: id holds its __typename, then the vehicleFields and
 * vehicleLocationFields fragments.
 */
data class VehicleRef(
    val id: String,
    val vehicleFields: VehicleFields,
    val locationFields: VehicleLocationFields
)
