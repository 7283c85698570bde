/*
 * Describes starting a trip from a station: subscription, dock group and vehicle category are
 * required. Location and the virtually-capable preference are Optional with no defaults, so
 * callers pass them explicitly.
 */
package app.request

import com.apollographql.apollo3.api.Optional
import no.talrebex.jalritia.type.VehicleCategory2

data class StartTripWithStationInput(val subscriptionId: String, val dockGroupId: String, val location: Optional<Location2?>, val vehicleCategory: VehicleCategory2, val preferVirtuallyCapable: Optional<Boolean?>) {
    override fun toString(): String = "StartTripWithStationInput(subscriptionId=${this.subscriptionId}, dockGroupId=${this.dockGroupId}, location=${this.location}, vehicleCategory=${this.vehicleCategory}, preferVirtuallyCapable=${this.preferVirtuallyCapable})"
}
