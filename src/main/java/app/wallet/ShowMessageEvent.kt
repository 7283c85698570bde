package app.wallet

import domain.TextWithFormat

/**
 * Shows a message on the payment screen.
 */
data class ShowMessageEvent(val message: TextWithFormat) : PaymentEvent()
