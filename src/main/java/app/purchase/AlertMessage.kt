package app.purchase

/**
 * Alert message
 *
 * @property title Message title
 * @property message Message text
 */
data class AlertMessage(
    val title: String,
    val message: String,
)
