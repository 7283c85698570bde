/*
 * Holds an optional start and end instant; the constructor gives neither a default, so callers
 * must pass both, though either may be null, and equality, hashing and toString compare just those
 * two.
 */
package app.entities

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
public class WorkingHoursEntity(
  public val startTime: Instant?,
  public val endTime: Instant?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WorkingHoursEntity) return false
    if (startTime != other.startTime) return false
    if (endTime != other.endTime) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = startTime?.hashCode() ?: 0
    result = 31 * result + (endTime?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "WorkingHoursEntity(startTime=$startTime, " +
      "endTime=$endTime)"

  public companion object
}
