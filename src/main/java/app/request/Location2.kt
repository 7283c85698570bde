package app.request

import com.apollographql.apollo3.api.Optional
import java.util.Date

/**
 * Equality and hashing still cover all four fields, not just coordinate.
 */
data class Location2(
  val coordinate: Coordinate,
  val accuracy: Optional<Double?>,
  val altitude: Optional<Double?>,
  val generatedAt: Optional<Date?>,
) {
  // Printed under the input type's name, without the numeric suffix.
  override fun toString(): String =
    "Location(coordinate=$coordinate, accuracy=$accuracy, altitude=$altitude, generatedAt=$generatedAt)"
}
