package paymentui

import no.talrebex.jalritia.model.WalletError

/**
 * Asks the screen to show the error in a dialog.
 */
data class ErrorEvent(val error: WalletError) : PaymentEvent()
