/*
 * Reply of the user update, which holds only the push notification flag, and that flag may be
 * null.
 */
package app.graphql

class UpdateCurrentUser2 (
    val enabledPushNotifications: Boolean?,
)  {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateCurrentUser2) return false
        if (enabledPushNotifications != other.enabledPushNotifications) return false
        return true
    }

    override fun hashCode(): Int {
        // A null flag hashes to 0.
        return enabledPushNotifications.hashCode()
    }

    override fun toString(): String {
        // The text uses the label UpdateCurrentUser, without the 2.
        return "UpdateCurrentUser(enabledPushNotifications=$enabledPushNotifications)"
    }
}
