/*
 * Describes a card for display by brand, last4, an expiry string, an expired flag and a removable
 * flag; all five fields take part in equals, hashCode and toString.
 */
package app.account.data

class OnCard(
  val displayBrand: String,
  val last4: String,
  val expired: Boolean,
  val expiresAt: String,
  val removable: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnCard) return false
    if (displayBrand != other.displayBrand) return false
    if (last4 != other.last4) return false
    if (expiresAt != other.expiresAt) return false
    if (expired != other.expired) return false
    if (removable != other.removable) return false
    return true
  }

  override fun hashCode(): Int {
    var result = displayBrand.hashCode()
    result = 31 * result + last4.hashCode()
    result = 31 * result + expiresAt.hashCode()
    // The expired and removable flags enter the hash through Boolean.hashCode, so cards differing
    // only in one flag hash differently.
    result = 31 * result + expired.hashCode()
    result = 31 * result + removable.hashCode()
    return result
  }

  override fun toString(): String = "OnCard(displayBrand=$displayBrand, last4=$last4, expiresAt=$expiresAt, expired=$expired, removable=$removable)"
}
