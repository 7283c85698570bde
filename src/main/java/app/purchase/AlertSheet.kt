package app.purchase

/**
 * Asks the screen to show the alert in a bottom sheet.
 */
data class AlertSheet(val message: AlertMessage)
