package app.wallet

import app.currency.getCauseMessage
import logging.Logger
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

suspend fun PaymentMethodViewModel.loadLatestTransaction() {
    // Failures are logged and swallowed, so walletTransaction keeps its previous value.
    try {
        val transaction: WalletTransaction = walletRepository.api.fetchLatestWalletTransaction()
        walletTransaction.value = transaction
    } catch (ex: Exception) {
        Logger.error("Fetching latest wallet transaction failed: ${ex.getCauseMessage()}")
    }
}
