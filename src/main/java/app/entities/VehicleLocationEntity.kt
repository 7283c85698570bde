/*
 * Pairs an optional address with an optional coordinate; both default to null, and equals,
 * hashCode and toString cover just those two properties.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
public class VehicleLocationEntity(
  public val address: String? = null,
  public val coordinate: CoordinateEntity? = null,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VehicleLocationEntity) return false
    if (address != other.address) return false
    if (coordinate != other.coordinate) return false
    return true
  }

  /**
   * Two all-null locations are equal and both hash to 0, since 31 times 0 plus 0 is 0.
   */
  public override fun hashCode(): Int {
    var result = address?.hashCode() ?: 0
    result = 31 * result + (coordinate?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "VehicleLocationEntity(address=$address, " +
      "coordinate=$coordinate)"

  public companion object
}
