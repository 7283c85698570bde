/*
 * Postponed branch of the payment completion check, which carries its schedule, the attempt and
 * attemptsAmount counts and a failure reason.
 */
package app.graphql

import app.request.PaymentFailureReason2
import java.util.Date

data class OnAsyncProcessCompletionPostponed
  (
    val scheduledAt: Date,
    val scheduledIn: Int,
    val attempt: Int,
    val attemptsAmount: Int,
    val paymentFailureReason: PaymentFailureReason2,
  )
