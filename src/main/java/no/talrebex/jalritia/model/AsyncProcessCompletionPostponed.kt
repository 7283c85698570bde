/*
 * Postponed outcome of a payment check after the server has rescheduled it. fromRemote copies the
 * scheduled time, scheduledIn, attempt number and attempt total unchanged, and converts the
 * failure reason through PaymentFailureReason.fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompletionPostponed
import java.util.Date

data class AsyncProcessCompletionPostponed(
    val scheduledAt: Date,
    val scheduledIn: Int,
    val attempt: Int,
    val attemptsAmount: Int,
    val paymentFailureReason: PaymentFailureReason
) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(
            asyncProcessCompletionPostponed: OnAsyncProcessCompletionPostponed
        ) = AsyncProcessCompletionPostponed(
            asyncProcessCompletionPostponed.scheduledAt,
            asyncProcessCompletionPostponed.scheduledIn,
            asyncProcessCompletionPostponed.attempt,
            asyncProcessCompletionPostponed.attemptsAmount,
            PaymentFailureReason.fromRemote(asyncProcessCompletionPostponed.paymentFailureReason)
        )
    }
}
