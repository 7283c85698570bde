/*
 * Title and message text passed into a confirmation dialog.
 */
package app.profile.ui

data class DialogConfirmationData(
    val title: String,
    val message: String
)
