package app.request

import values.Optional

/**
 * The output lists all five fields in declaration order, including the optional ones.
 */
data class StartTripWithStationInput(val subscriptionId: String, val dockGroupId: String, val location: Optional, val vehicleCategory: VehicleCategory, val preferVirtuallyCapable: Optional) {
    override fun toString(): String = "StartTripWithStationInput(subscriptionId=${this.subscriptionId}, dockGroupId=${this.dockGroupId}, location=${this.location}, vehicleCategory=${this.vehicleCategory}, preferVirtuallyCapable=${this.preferVirtuallyCapable})"
}
