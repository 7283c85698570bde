/*
 * Pairs a token string with an InvoiceStatus2 and compares, hashes and prints instances by both,
 * so the same token with another status counts as a different value.
 */
package app.account.data

import app.request.InvoiceStatus2

class OnInvoiceTrip(
  val token: String,
  val status: InvoiceStatus2
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnInvoiceTrip) return false
    if (token != other.token) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = token.hashCode()
    result = 31 * result + status.hashCode()
    return result
  }

  override fun toString(): String = "OnInvoiceTrip(token=$token, status=$status)"
}
