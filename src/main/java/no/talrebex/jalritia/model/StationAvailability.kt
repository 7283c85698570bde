/*
 * Flattens a GraphQL availability fragment into non-null dock and vehicle counts plus a
 * per-category vehicle list. Both public from overloads unwrap their wrapper to the same
 * FragmentData for the private mapper. That mapper sets missing numbers to 0 and the overflow flag
 * to false.
 */
package no.talrebex.jalritia.model

import app.account.data.FragmentData
import app.graphql.AvailabilityInfo
import app.graphql.TypenameFragmentData

data class StationAvailability(
    val totalNumberOfDocks: Int,
    val availableDocks: Int,
    val availableVirtualDocks: Int,
    val availablePhysicalDocks: Int,
    val availableVehicles: Int,
    val unavailableDocks: Int,
    val isVirtualOverflowAllowed: Boolean,
    val vehicleCategoriesAvailability: List<VehicleCategoryAvailability>,
) {
    companion object {
        private fun from(c: FragmentData) = run {
            // Each null is treated as 0, so 2 and null give 2.
            val unavailableSpots = (c.unavailableDocks ?: 0) + (c.otherUnavailableDocks ?: 0)
            StationAvailability(
                totalNumberOfDocks = c.totalNumberOfDocks ?: 0,
                availableDocks = c.availableDocks ?: 0,
                availableVirtualDocks = c.availableVirtualDocks ?: 0,
                availablePhysicalDocks = c.availablePhysicalDocks ?: 0,
                availableVehicles = c.availableVehicles ?: 0,
                unavailableDocks = unavailableSpots,
                isVirtualOverflowAllowed = c.virtualOverflowAllowed ?: false,
                vehicleCategoriesAvailability = getAvailabilitiesPerVehicleCategory(c),
            )
        }

        fun from(availabilityInfo: TypenameFragmentData) = from(availabilityInfo.fragmentData)
        fun from(availabilityInfo: AvailabilityInfo) = from(availabilityInfo.availabilityInfoFields)

        /**
         * Makes one entry per available category with unavailableCount 0, then folds in the
         * unavailable categories. Available entries come first, followed by categories seen only
         * as unavailable. For example, available bike 5 with unavailable bike 2 and scooter 1
         * gives bike(5,2) and scooter(0,1).
         */
        private fun getAvailabilitiesPerVehicleCategory(availability: FragmentData): List<VehicleCategoryAvailability> {
            val availabilities = availability.vehicleCategories
                ?.map { category ->
                    VehicleCategoryAvailability(
                        category = VehicleCategory.fromRemote(category.key),
                        availableCount = category.availableVehiclesCount,
                        unavailableCount = 0,
                    )
                }.orEmpty()

            // Searches only the list built from available categories. A category that is missing
            // there but repeated among the unavailable ones is added once per occurrence.
            val findAvailability = { category: VehicleCategory ->
                availabilities.firstOrNull { it.category == category }
            }

            val unavailabilities = mutableListOf<VehicleCategoryAvailability>()

            // Unavailable counts are merged into an existing category entry, or added as a new entry
            availability.unavailableVehicleCategories?.forEach { unavailableCategory ->
                val category = VehicleCategory.fromRemote(unavailableCategory.category)
                val availabilityUpdate = findAvailability(category)
                val count = unavailableCategory.unavailableVehiclesCount

                // Changes the found entry in place and overwrites its count, so a repeated
                // category keeps the last count.
                if (availabilityUpdate != null) availabilityUpdate.unavailableCount = count
                else unavailabilities.add(
                    VehicleCategoryAvailability(
                        category,
                        availableCount = 0,
                        unavailableCount = count
                    )
                )
            }

            return (availabilities + unavailabilities)
        }
    }
}
