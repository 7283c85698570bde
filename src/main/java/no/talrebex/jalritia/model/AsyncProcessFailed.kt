/*
 * Failed outcome of a payment check, holding only the failure reason converted from the GraphQL
 * fragment by PaymentFailureReason.fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessFailed

data class AsyncProcessFailed(val paymentFailureReason: PaymentFailureReason) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(asyncProcessFailed: OnAsyncProcessFailed) =
            AsyncProcessFailed(
                PaymentFailureReason.fromRemote(asyncProcessFailed.paymentFailureReason)
            )
    }
}
