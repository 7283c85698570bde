/*
 * Pays a chosen set of invoices one after another while keeping the view model's invoice map in
 * step. It first flags the selected entries as processing in invoicesLiveData. It then charges
 * each invoice in order, waiting on a web flow when the charge asks for one, and saves and writes
 * back the result. Any exception stops the loop, reverts entries still flagged and shows an error.
 */
package app.wallet

import app.wallet.PendingInvoicePayment as OnboardingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.PaymentIntentServerError
import no.talrebex.jalritia.model.PaymentIntentServerErrorCode
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel.PaymentFlowCancelledByUser
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel.PaymentFlowCancelledInWeb
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel.PaymentWebFlowFailed
import java.util.Date
import kotlin.coroutines.suspendCoroutine

/**
 * invoicesLiveData.value must be non-null or the !! throws before any charge; invoices missing
 * from that map are not flagged but are still charged in the loop.
 */
suspend fun CoroutineScope.payOffInvoices(viewModel: InvoicesViewModel, invoices: kotlin.collections.List<no.talrebex.jalritia.model.Invoice>) {
    with(viewModel) {
        val initialOutstandingInvoices = invoicesLiveData
            var processedInvoicesMap = invoices
                .mapNotNull { initialOutstandingInvoices.value!![it.id] }
                .associate { it.id to it }

            // Flag each selected entry as processing; the when lists TripInvoice and
            // PenaltyInvoice as the only cases, so another subtype would need its own branch here.
            processedInvoicesMap = processedInvoicesMap.values.associate { outstanding ->
                outstanding.id to when (outstanding) {
                    is TripInvoice -> outstanding.copy(isProcessing = true)
                    is PenaltyInvoice -> outstanding.copy(isProcessing = true)
                }
            }

            // Overlay onto a copy of the whole map so unselected invoices keep their entries, e.g.
            // five loaded with two selected still posts five entries, two of them flagged.
            val processedInvoices = initialOutstandingInvoices.value!!.toMutableMap().apply {
                putAll(processedInvoicesMap)
            }
            initialOutstandingInvoices.postValue(processedInvoices)

        try {
            // Invoices are charged strictly one at a time; ensureActive throws when the scope is
            // cancelled, and that exception lands in the catch block like any other failure.
            invoices.forEach { currentInvoice ->
                ensureActive()

                var updatedInvoice: Invoice
                val paymentRequestResult = chargeUserUseCase(currentInvoice.id)
                    // A completed charge marks the invoice PAID, not overdue, paid now and no
                    // longer processing.
                    updatedInvoice = when (paymentRequestResult) {
                        is ChargeCompleted -> when (currentInvoice) {
                            is TripInvoice -> currentInvoice.copy(
                                invoiceStatus = InvoiceStatus.PAID,
                                isOverdue = false,
                                paidAt = Date(),
                                isProcessing = false,
                            )

                            is PenaltyInvoice -> currentInvoice.copy(
                                invoiceStatus = InvoiceStatus.PAID,
                                isOverdue = false,
                                paidAt = Date(),
                                isProcessing = false,
                            )
                        }

                        // Suspends until the web payment flow resumes the continuation with the resulting invoice
                        is ConfirmationSessionStripe -> suspendCoroutine<Invoice> { cont ->
                            onboarding = OnboardingBinding(cont, currentInvoice)
                            // The binding holding the continuation is set before the redirect URL
                            // is published, and the loop stays suspended until that continuation
                            // is resumed with an invoice or an exception.
                            _redirectUrl.value = paymentRequestResult.redirectUrl
                        }

                        else -> {
                            // Other result types leave the invoice unchanged, but it is still
                            // saved and written back below.
                            Timber.w("Unexpected invoice payment intent charge type")
                            currentInvoice
                        }
                    }

                val updatedInvoiceRes = doUpdateInvoice(updatedInvoice)
                Timber.i("Successfully updated invoice ${updatedInvoiceRes.id}")
                setInvoice(updatedInvoiceRes.id, updatedInvoiceRes)
            }
        } catch (e: Exception) {
            Timber.w("Invoices payoff failed somewhere in the middle.")

            _isPaying.value = false

            // Only entries still carrying the isProcessing flag are reverted; ids absent from the
            // map are ignored.
            val cancelledInvoicesMap = invoices
                .mapNotNull { initialOutstandingInvoices.value!![it.id]?.takeIf { it.isProcessing } }
                .associate { it.id to it }

            val newAndCancelledInvoicesMap = cancelledInvoicesMap.values.associate {
                // An OPEN or DRAFT invoice becomes COLLECTION_FAILED, while any other status such
                // as PAID is kept; in both cases the processing flag is cleared.
                val newInvoiceStatus =
                    if (it.invoiceStatus == InvoiceStatus.OPEN || it.invoiceStatus == InvoiceStatus.DRAFT) {
                        InvoiceStatus.COLLECTION_FAILED
                    } else {
                        it.invoiceStatus
                    }
                Timber.i("New status for invoice ${it.id} on failure: $newInvoiceStatus")
                it.id to when (it) {
                    is TripInvoice -> it.copy(invoiceStatus = newInvoiceStatus, isProcessing = false)
                    is PenaltyInvoice -> it.copy(invoiceStatus = newInvoiceStatus, isProcessing = false)
                }
            }

            val newInvoiceStatuses = initialOutstandingInvoices.value!!.toMutableMap().apply {
                putAll(newAndCancelledInvoicesMap)
            }
            initialOutstandingInvoices.postValue(newInvoiceStatuses)

            refreshInvoices(invoicesList.value!!)

            finishPayOff()

            updateInvoiceList()

            // User cancellation is only logged, web cancellation and failure show fixed strings,
            // server errors map their code to a string with a generic fallback, and platform
            // errors show their own localized text.
            when (e) {
                is PaymentFlowCancelledByUser -> Timber.e(e)
                is PaymentFlowCancelledInWeb -> {
                    Timber.e(e)
                    showErrorRes(R.string.payment_flow_cancelled)
                }

                is PaymentWebFlowFailed -> {
                    Timber.e(e)
                    showErrorRes(R.string.payment_web_flow_failed)
                }

                is PaymentIntentServerError -> _errorRes.value = when (e.errorCode) {
                    PaymentIntentServerErrorCode.CLOSED_ACCOUNT -> R.string.error_payment_closed_account
                    PaymentIntentServerErrorCode.MISSING_USER_PAYMENT_DATA -> R.string.error_missing_payment_data
                    PaymentIntentServerErrorCode.INSUFFICIENT_KYC -> R.string.error_insufficient_kyc
                    PaymentIntentServerErrorCode.MISSING_USER_FRAUD_DATA -> R.string.error_missing_fraud_data
                    PaymentIntentServerErrorCode.OPERATION_BAN -> R.string.error_operation_ban
                    PaymentIntentServerErrorCode.OTHER -> R.string.error_payment_intent_other
                    else -> R.string.error_paying_off_invoice
                }

                is UipPlatformError -> _errorMessage.value = e.getLocalizedErrorDescription(resources)
                else -> showErrorRes(R.string.error_paying_off_invoice)
            }
        }

        // Runs after the loop finishes and also after the catch block, since that block does not
        // return.
        _isPaying.value = false

        refreshInvoices(invoicesList.value!!)

        finishPayOff()

        updateInvoiceList()
    }
}
