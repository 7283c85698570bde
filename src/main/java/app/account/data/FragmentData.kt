package app.account.data

import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The availabilityInfoFields fragment.
 */
data class FragmentData(
    val totalNumberOfDocks: Int?,
    val availableDocks: Int?,
    val availableVirtualDocks: Int?,
    val availablePhysicalDocks: Int?,
    val availableVehicles: Int?,
    val brokenDocks: Int?,
    val brokenVehicles: Int?,
    val virtualOverflowAllowed: Boolean?,
    val availableVehicleCategories: List<CategoryCount>?,
    val unavailableVehicleCategories: List<CategoryCount>?
) {
    data class CategoryCount(
        val category: VehicleCategory2,
        val count: Int
    )
}
