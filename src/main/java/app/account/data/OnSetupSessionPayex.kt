/*
 * Carries a single redirectUrl string; equality, hashing and printing all rest on that one value,
 * so two instances with the same string are equal.
 */
package app.account.data

class OnSetupSessionPayex(
  val redirectUrl: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnSetupSessionPayex) return false
    if (redirectUrl != other.redirectUrl) return false
    return true
  }

  override fun hashCode(): Int {
    return redirectUrl.hashCode()
  }

  override fun toString(): String = "OnSetupSessionPayex(redirectUrl=$redirectUrl)"
}
