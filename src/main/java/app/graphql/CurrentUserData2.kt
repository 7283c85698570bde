/*
 * Query response root whose currentUser, holding paginated invoices, may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserData2(
  val currentUser: CurrentUserInvoices?
) : Query.Data {
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
