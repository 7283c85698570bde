/*
 * Wraps TripOrderFields under a typename string; two OnOrder values are equal exactly when both
 * the typename and the fields are equal, and hashCode follows the same two fields.
 */
package app.account.data

class OnOrder(
  val typename: String,
  val tripOrderFields: TripOrderFields
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnOrder) return false
    if (typename != other.typename) return false
    if (tripOrderFields != other.tripOrderFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + tripOrderFields.hashCode()
    return result
  }

  override fun toString(): String = "OnOrder(__typename=$typename, tripOrderFields=$tripOrderFields)"
}
