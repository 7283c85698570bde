/*
 * Turns the server's PaymentIntentChargeFields into a sealed result by checking its optional
 * branches in a fixed order.
 */
package no.talrebex.jalritia.model

import app.account.data.PaymentIntentChargeFields

/**
 * The result of charging an order or invoice: paid, paid with a subscription, or waiting for the
 * rider to confirm the payment on the payment provider's page at [ConfirmationSessionStripe.redirectUrl].
 */
sealed class PaymentIntentCharge {

    companion object {
        /**
         * The charge the server answered. A payment intent error is thrown as
         * [PaymentIntentServerError]; an answer of no known kind throws IllegalStateException.
         */
        fun from(fields: PaymentIntentChargeFields): PaymentIntentCharge {
            // Checked first, so an error answer always throws rather than returns, even if another
            // branch is also present; callers must catch PaymentIntentServerError.
            fields.onPaymentIntentError?.let { throw PaymentIntentServerError.from(it) }
            fields.onConfirmationSessionStripe?.let { return ConfirmationSessionStripe(it.redirectUrl) }
            // The subscription is converted through Subscription.from before it is wrapped.
            fields.onChargeCompletedSubscription?.let {
                return ChargeCompletedSubscription(Subscription.from(it.subscription.subscriptionFields))
            }
            // ChargeCompleted carries no data, so only the branch's presence matters.
            if (fields.onChargeCompleted != null) return ChargeCompleted
            // __typename goes into the message, so the exception names the unexpected answer kind.
            throw IllegalStateException("Unknown payment intent charge: ${fields.__typename}")
        }
    }
}

/** The charge is paid. */
object ChargeCompleted : PaymentIntentCharge()

/** The charge is paid and made [subscription]. */
data class ChargeCompletedSubscription(val subscription: Subscription) : PaymentIntentCharge()

/** The rider confirms the payment on the payment provider's page at [redirectUrl]. */
data class ConfirmationSessionStripe(val redirectUrl: String) : PaymentIntentCharge()
