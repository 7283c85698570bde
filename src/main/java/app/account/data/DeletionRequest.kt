/*
 * Records the Date a deletion was requested and an optional DeletionRequester, with equality and
 * hashing over both fields.
 */
package app.account.data

import app.request.DeletionRequester
import java.util.Date

class DeletionRequest(
  val requestedAt: Date,
  val requestedBy: DeletionRequester?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeletionRequest) return false
    if (requestedAt != other.requestedAt) return false
    if (requestedBy != other.requestedBy) return false
    return true
  }

  override fun hashCode(): Int {
    var result = requestedAt.hashCode()
    // A null requester adds 0, so in that case the hash is 31 times the date's hash.
    result = 31 * result + (requestedBy?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "DeletionRequest(requestedAt=$requestedAt, requestedBy=$requestedBy)"
}
