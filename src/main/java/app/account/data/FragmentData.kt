package app.account.data

import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The availabilityInfoFields fragment. unavailableDocks holds brokenDocks, otherUnavailableDocks
 * holds brokenVehicles and vehicleCategories holds availableVehicleCategories.
 */
data class FragmentData(
    val totalNumberOfDocks: Int?,
    val availableDocks: Int?,
    val availableVirtualDocks: Int?,
    val availablePhysicalDocks: Int?,
    val availableVehicles: Int?,
    val unavailableDocks: Int?,
    val otherUnavailableDocks: Int?,
    val virtualOverflowAllowed: Boolean?,
    val vehicleCategories: List<VehicleCategoryCount>?,
    val unavailableVehicleCategories: List<UnavailableVehicleCategoryCount>?
) {
    /**
     * key holds the category and availableVehiclesCount the count.
     */
    data class VehicleCategoryCount(
        val key: VehicleCategory2,
        val availableVehiclesCount: Int
    )

    /**
     * unavailableVehiclesCount holds the count.
     */
    data class UnavailableVehicleCategoryCount(
        val category: VehicleCategory2,
        val unavailableVehiclesCount: Int
    )
}
