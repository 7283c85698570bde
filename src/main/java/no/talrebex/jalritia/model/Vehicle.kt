/*
 * Holds a vehicle as the app uses it, with conservative defaults, and builds it from the server's
 * VehicleFields and optional location fields.
 */
package no.talrebex.jalritia.model

import app.account.data.VehicleFields
import app.account.data.VehicleLocationFields

data class Vehicle(
    val id: String,
    val number: String? = null,
    val name: String? = null,
    val category: VehicleCategory = VehicleCategory.BIKE,
    val isVirtuallyCapable: Boolean = false,
    val isAvailable: Boolean = false,
    val batteryCharge: Int? = null,
    val location: VehicleLocation? = null,
    val lockVisual: LockVisual = LockVisual.UNKNOWN,
    val currentRange: Int? = null,
    val maxRange: Int? = null,
) {
    /**
     * The name, else the number, else empty.
     */
    val description: String
        get() = name ?: number ?: ""

    /** The vehicle's drawable in lists and summaries (one drawable serves every category). */
    val vehicleIcon: Int
        get() = no.talrebex.jalritia.R.drawable.vehicle_bike

    companion object {
        /**
         * Missing booleans become false, category and lock visual go through their own fromRemote
         * mappings, and battery and ranges stay null when they are absent.
         */
        fun fromRemote(vehicleFields: VehicleFields, locationFields: VehicleLocationFields? = null): Vehicle =
            Vehicle(
                id = vehicleFields.id,
                number = vehicleFields.number,
                name = vehicleFields.name,
                category = VehicleCategory.fromRemote(vehicleFields.category),
                isVirtuallyCapable = vehicleFields.virtuallyCapable ?: false,
                isAvailable = vehicleFields.available ?: false,
                batteryCharge = vehicleFields.batteryCharge,
                location = locationFields?.location?.let {
                    // A location is made only when the location fields and their inner location
                    // exist. A missing latitude or longitude becomes 0.0, so a half-known position
                    // still yields a coordinate.
                    VehicleLocation(coordinate = Coord(it.location.lat ?: 0.0, it.location.lng ?: 0.0))
                },
                lockVisual = LockVisual.fromRemote(vehicleFields.lockVisual),
                currentRange = vehicleFields.currentRange,
                maxRange = vehicleFields.maxRange
            )
    }
}
