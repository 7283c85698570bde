/*
 * Adds a suspending check to the voucher input model that fetches the product and reports either
 * success or a localized error through the model's LiveData fields.
 */
package app.purchase

import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import timber.log.Timber
import domain.TextWithFormat
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel

internal suspend fun VoucherCodeInputViewModel.validateVoucherCode() {
    try {
        // productIdLiveData must be set before this is called. A null value throws at the
        // assertion, and the catch handles it like a failed fetch.
        val result = productRepository.fetchProductForSystem(productIdLiveData.value!!)
        Timber.i("Voucher code validation succeeded.")
        voucherCodeValidLiveData.value = VoucherCodeValidResult(productIdLiveData.value!!, result)
    } catch (e: Throwable) {
        Timber.e("Voucher code validation failed: ${e.getCauseMessage()}")
        val errorMessage = e.getLocalizedErrorMessage(resources, 2132017328)
        errorMessageLiveData.value = TextWithFormat(text = errorMessage)
        showErrorLiveData.value = true
        analytics.logEvent("Onboarding", errorMessage)
    } finally {
        // Runs after both success and failure, so the processing flag is reset either way.
        isProcessingLiveData.value = false
    }
}
