/*
 * Holds a typename and an optional OnMilanATMCard, compared and hashed by both; a missing card
 * adds 0 to the hash.
 */
package app.account.data

class PartnerAccount2(
  val typename: String,
  val onMilanATMCard: OnMilanATMCard?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PartnerAccount2) return false
    if (typename != other.typename) return false
    if (onMilanATMCard != other.onMilanATMCard) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + (onMilanATMCard?.hashCode() ?: 0)
    return result
  }

  /**
   * The printed form uses the name PartnerAccount, without the 2.
   */
  override fun toString(): String = "PartnerAccount(__typename=$typename, onMilanATMCard=$onMilanATMCard)"
}
