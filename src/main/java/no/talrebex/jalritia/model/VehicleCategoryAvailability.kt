/*
 * Vehicle counts per category; unavailableCount is a var, so it can be changed in place.
 */
package no.talrebex.jalritia.model

data class VehicleCategoryAvailability(
    val category: VehicleCategory,
    val availableCount: Int,
    var unavailableCount: Int,
)
