/*
 * Wraps RentalDetailsFields under a typename string; equals checks identity, type, then each
 * field, and hashCode combines the same two fields so it stays consistent with equals.
 */
package app.account.data

class RentalDetails2(
  val typename: String,
  val rentalDetailsFields: RentalDetailsFields
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RentalDetails2) return false
    if (typename != other.typename) return false
    if (rentalDetailsFields != other.rentalDetailsFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + rentalDetailsFields.hashCode()
    return result
  }

  override fun toString(): String = "RentalDetails(__typename=$typename, rentalDetailsFields=$rentalDetailsFields)"
}
