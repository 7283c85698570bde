/*
 * Holds an optional address string with value equality; a null address hashes to 0 and prints as
 * null.
 */
package app.account.data

class StartLocation(
  val address: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StartLocation) return false
    if (address != other.address) return false
    return true
  }

  override fun hashCode(): Int {
    return address?.hashCode() ?: 0
  }

  override fun toString(): String = "StartLocation(address=$address)"
}
