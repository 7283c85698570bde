/*
 * Title and subtitle pair that TripNotificationFactory produces for a trip notification.
 */
package app.graphql

data class TripNotificationMessage(
    val title: String,
    val subtitle: String
)
