/*
 * Converts the remote payment failure reason into the app's own enum of failure reasons.
 */
package no.talrebex.jalritia.model

import app.request.PaymentFailureReason2

enum class PaymentFailureReason {
    INSUFFICIENT_FUNDS,
    CARD_EXPIRED,
    INVALID_AMOUNT,
    FRAUDULENT,
    UNKNOWN,
    PROCESSING_ERROR,
    CARD_BLACKLISTED,
    NO_PAYMENT_METHOD;

    companion object {
        fun fromRemote(paymentFailureReason: PaymentFailureReason2): PaymentFailureReason {
            // Seven remote values map one-to-one by name, and any other remote value becomes
            // UNKNOWN. No remote value maps to UNKNOWN directly.
            return when (paymentFailureReason) {
                PaymentFailureReason2.INSUFFICIENT_FUNDS -> INSUFFICIENT_FUNDS
                PaymentFailureReason2.CARD_EXPIRED -> CARD_EXPIRED
                PaymentFailureReason2.INVALID_AMOUNT -> INVALID_AMOUNT
                PaymentFailureReason2.FRAUDULENT -> FRAUDULENT
                PaymentFailureReason2.PROCESSING_ERROR -> PROCESSING_ERROR
                PaymentFailureReason2.CARD_BLACKLISTED -> CARD_BLACKLISTED
                PaymentFailureReason2.NO_PAYMENT_METHOD -> NO_PAYMENT_METHOD
                else -> UNKNOWN
            }
        }
    }
}
