/*
 * Query response root whose current user state may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CurrentUserNullableData(
  val currentUser: CurrentUserState?
) : Query.Data {
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
