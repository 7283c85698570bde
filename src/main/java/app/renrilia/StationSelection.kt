/*
 * Selection of a vehicle at a station, keyed by stationId and vehicleId.
 */
package app.renrilia

data class StationSelection(
    val stationId: String,
    override val vehicleId: String
) : VehicleSelectionSource() {
    override fun toString(): String = "Station(stationId=$stationId, vehicleId=$vehicleId)"
}
