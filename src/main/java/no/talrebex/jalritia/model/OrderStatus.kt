/*
 * Gives the app its own payment status values and converts each remote PaymentStatus to the entry
 * with the same name.
 */
package no.talrebex.jalritia.model

import app.request.PaymentStatus

enum class OrderStatus {
    CREATED,
    PENDING_PAYMENT,
    COMPLETED,
    CANCELLED,
    PAYMENT_FAILED,
    PARTIALLY_REFUNDED,
    PENDING_REFUND,
    REFUNDED,
    PAID,
    PAYMENT_POSTPONED,
    /**
     * UNKNOWN is never sent by the server; it is only produced by the fallback in from.
     */
    UNKNOWN;

    companion object {
        fun from(remoteOrderStatus: PaymentStatus): OrderStatus {
            // The else branch keeps the mapping total, so a remote status not listed here yields
            // UNKNOWN rather than an exception.
            return when (remoteOrderStatus) {
                PaymentStatus.CREATED -> CREATED
                PaymentStatus.PENDING_PAYMENT -> PENDING_PAYMENT
                PaymentStatus.COMPLETED -> COMPLETED
                PaymentStatus.CANCELLED -> CANCELLED
                PaymentStatus.PAYMENT_FAILED -> PAYMENT_FAILED
                PaymentStatus.PARTIALLY_REFUNDED -> PARTIALLY_REFUNDED
                PaymentStatus.PENDING_REFUND -> PENDING_REFUND
                PaymentStatus.REFUNDED -> REFUNDED
                PaymentStatus.PAID -> PAID
                PaymentStatus.PAYMENT_POSTPONED -> PAYMENT_POSTPONED
                else -> UNKNOWN
            }
        }
    }
}
