package app.graphql

import l3.x_2

/**
 * currentUser is nullable; toString prints the name Data.
 */
data class CurrentUserData4(
    val currentUser: CurrentUser3?,
) : x_2 {
    override fun toString(): String {
        return "Data(currentUser=$currentUser)"
    }
}
