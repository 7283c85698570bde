/*
 * Holds an integer value and the Date it was created, compared and hashed by both.
 */
package app.account.data

import java.util.Date

class LastTripAdditionalMinutes(
  val value: Int,
  val createdAt: Date
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LastTripAdditionalMinutes) return false
    if (createdAt != other.createdAt) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = createdAt.hashCode()
    // The Int is added as is: date hash h with value 5 gives 31*h + 5.
    result = 31 * result + value
    return result
  }

  override fun toString(): String =
      "LastTripAdditionalMinutes(createdAt=$createdAt, value=$value)"
}
