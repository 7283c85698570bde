/*
 * Title and body text shown together in an alert dialog.
 */
package paymentui

data class AlertMessage(
    val title: String,
    val message: String,
)
