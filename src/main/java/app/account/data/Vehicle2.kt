/*
 * Pairs a vehicle's typename with its VehicleFields; toString labels it Vehicle.
 */
package app.account.data

data class Vehicle2(
    val typename: String,
    val vehicleFields: VehicleFields
) {
    override fun toString(): String = "Vehicle(__typename=$typename, vehicleFields=$vehicleFields)"
}
