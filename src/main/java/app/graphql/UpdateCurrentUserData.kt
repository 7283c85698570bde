package app.graphql

import l3.x_2

/**
 * updateCurrentUser is nullable; toString prints the generic Data label.
 */
data class UpdateCurrentUserData(
        val updateCurrentUser: UpdateCurrentUser?
): x_2 {
    override fun toString(): String = "Data(updateCurrentUser=$updateCurrentUser)"
}
