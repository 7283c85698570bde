/*
 * Carries the payment failure reason of a failed async process, printed under the same class name.
 */
package app.graphql

import app.request.PaymentFailureReason2

/**
 * Kotlin form of OnAsyncProcessFailed.java, so that callers can pass named arguments.
 */
data class OnAsyncProcessFailed(val paymentFailureReason: PaymentFailureReason2) {
    override fun toString(): String = "OnAsyncProcessFailed(paymentFailureReason=$paymentFailureReason)"
}
