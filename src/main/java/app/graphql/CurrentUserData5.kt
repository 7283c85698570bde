/*
 * Query result holding a nullable currentUser; toString labels it Data.
 */
package app.graphql

data class CurrentUserData5(
  val currentUser: CurrentUser4?,
) : com.apollographql.apollo3.api.Query.Data {
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
