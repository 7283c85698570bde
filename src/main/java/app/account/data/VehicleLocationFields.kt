/*
 * Holds optional LocationData for a vehicle; the value may be null.
 */
package app.account.data

data class VehicleLocationFields(
    val location: LocationData?
)
