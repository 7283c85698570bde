package app.graphql

import l3.x_2

/**
 * currentUser is nullable, so callers must handle a response without a user.
 */
data class CurrentUserData(
        val currentUser: CurrentUser?
): x_2 {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
