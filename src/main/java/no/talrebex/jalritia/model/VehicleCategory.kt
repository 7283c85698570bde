/*
 * Converts the schema's VehicleCategory2 into the app's vehicle category.
 */
package no.talrebex.jalritia.model

import no.talrebex.jalritia.type.VehicleCategory2

enum class VehicleCategory {
    BIKE,
    EBIKE,
    EBIKE_WITH_CHILDSEAT,
    SCOOTER,
    UNKNOWN;

    companion object {
        /**
         * A missing category is a bike; an unlisted one becomes UNKNOWN.
         */
        fun fromRemote(category: VehicleCategory2?): VehicleCategory =
            when (category) {
                // A null category counts as a bike, the same as an explicit bike. The else branch
                // yields UNKNOWN for any other schema value.
                null, VehicleCategory2.bike -> BIKE
                VehicleCategory2.ebike -> EBIKE
                VehicleCategory2.ebike_with_childseat -> EBIKE_WITH_CHILDSEAT
                VehicleCategory2.scooter -> SCOOTER
                else -> UNKNOWN
            }
    }
}
