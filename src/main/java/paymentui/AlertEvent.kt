package paymentui

/**
 * Asks the screen to confirm with a dialog showing message.
 */
data class AlertEvent(val message: AlertMessage) : PaymentEvent()
