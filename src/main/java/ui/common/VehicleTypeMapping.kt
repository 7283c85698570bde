/*
 * Maps each vehicle category to its availability row type, falling back to a bike.
 */
package ui.common

import app.availability.AvailabilityItemType
import no.talrebex.jalritia.model.VehicleCategory

/**
 * The app branch of the R8-merged CommonUiHelper.kt (kept out of the build): maps a vehicle
 * category to the availability row type. Any other category is shown as a bike.
 */
object CommonUiHelper {
    @JvmStatic
    fun mapVehicleCategory(vehicleCategory: VehicleCategory): AvailabilityItemType =
        when (vehicleCategory) {
            // BIKE is listed explicitly, although the else branch gives the same row type.
            VehicleCategory.BIKE -> AvailabilityItemType.BIKE
            VehicleCategory.EBIKE -> AvailabilityItemType.E_BIKE
            VehicleCategory.EBIKE_WITH_CHILDSEAT -> AvailabilityItemType.EBIKE_WITH_CHILD_SEAT
            VehicleCategory.SCOOTER -> AvailabilityItemType.SCOOTER
            else -> AvailabilityItemType.BIKE
        }
}
