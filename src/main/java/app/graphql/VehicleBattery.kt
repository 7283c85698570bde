/*
 * Holds a nullable battery charge and prints under the name Vehicle.
 */
package app.graphql

data class VehicleBattery(val batteryCharge: Int?) {
    override fun toString() = "Vehicle(batteryCharge=$batteryCharge)"
}
