/*
 * Holds a trip's vehicle number, name and category, each nullable; it prints as Vehicle.
 */
package app.graphql

import no.talrebex.jalritia.type.VehicleCategory2

data class Vehicle2(
    val number: String?,
    val name: String?,
    val category: VehicleCategory2?,
) {
  override fun toString(): String = "Vehicle(number=$number, name=$name, category=$category)"
}
