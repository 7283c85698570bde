/*
 * Fetches the newest wallet transaction through the view model's repository API and stores it in
 * walletTransaction; on an exception it logs the cause and keeps the previous value.
 */
package app.wallet

import app.currency.getCauseMessage
import timber.log.Timber
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodViewModel

suspend fun PaymentMethodViewModel.loadLatestTransaction() {
    try {
        val transaction: WalletTransaction = walletRepository.api.fetchLatestWalletTransaction()
        walletTransaction.value = transaction
    } catch (ex: Exception) {
        Timber.e("Fetching latest wallet transaction failed: ${ex.getCauseMessage()}")
    }
}
