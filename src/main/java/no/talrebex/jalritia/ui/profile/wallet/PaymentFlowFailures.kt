/*
 * Short aliases for the invoices view model's payment failure types, thrown by the top-up screen
 * when the payment page ends.
 */
package no.talrebex.jalritia.ui.profile.wallet

import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel

// How a payment through the payment web page ends without success, for the wallet top-up.

typealias PaymentFlowCancelledByUser = InvoicesViewModel.PaymentFlowCancelledByUser

typealias PaymentFlowCancelledInWeb = InvoicesViewModel.PaymentFlowCancelledInWeb

typealias PaymentWebFlowFailed = InvoicesViewModel.PaymentWebFlowFailed
