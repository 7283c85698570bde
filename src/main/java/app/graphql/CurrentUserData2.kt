package app.graphql

import l3.x_2

/**
 * currentUser is nullable, so callers must handle an absent user.
 */
data class CurrentUserData2(
  val currentUser: CurrentUserInvoices?
) : x_2 {
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
