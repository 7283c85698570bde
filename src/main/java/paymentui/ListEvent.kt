/*
 * An event that gives the payment bottom sheet its list of ways to pay.
 */
package paymentui

import no.talrebex.jalritia.model.PaymentMethodType

/**
 * The ways to pay offered in the payment bottom sheet; backVisible shows its back button.
 * The sheet is shown only when there is more than one way to pay.
 */
data class ListEvent(
    val items: List<PaymentMethodType>,
    val backVisible: Boolean,
) {
    /**
     * For example, a list of two gives true, while one item or an empty list gives false.
     */
    val shouldShowPaymentBottomSheet: Boolean get() = items.size > 1

    /**
     * Returns this same event, not a copy.
     */
    val payload: ListEvent get() = this
}
