/*
 * A vehicle selection with no station, holding only the vehicle id, which toString shows.
 */
package app.renrilia

data class FreeFloatingSelection(
    override val vehicleId: String
) : VehicleSelectionSource() {
    override fun toString(): String = "FreeFloating(vehicleId=$vehicleId)"
}
