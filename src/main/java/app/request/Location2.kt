package app.request

import l3.A_2

/**
 * Equality and hashing still cover all four fields, not just coordinate.
 */
data class Location2(
  val coordinate: Coordinate,
  val accuracy: A_2,
  val altitude: A_2,
  val generatedAt: A_2,
) {
  // Printed under the input type's name, without the numeric suffix.
  override fun toString(): String =
    "Location(coordinate=$coordinate, accuracy=$accuracy, altitude=$altitude, generatedAt=$generatedAt)"
}
