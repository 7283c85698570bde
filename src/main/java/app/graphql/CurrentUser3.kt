/*
 * Holds the currentUser selection, whose currentTrip is nullable; toString prints it under the
 * name CurrentUser.
 */
package app.graphql

data class CurrentUser3(
    val currentTrip: CurrentTrip?,
) {
    override fun toString(): String {
        return "CurrentUser(currentTrip=$currentTrip)"
    }
}
