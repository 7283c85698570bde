package app.graphql

import l3.x_2

/**
 * currentUser is nullable, so callers must handle a missing user state.
 */
data class CurrentUserNullableData(
  val currentUser: CurrentUserState?
) : x_2 {
  override fun toString(): String = "Data(currentUser=$currentUser)"
}
