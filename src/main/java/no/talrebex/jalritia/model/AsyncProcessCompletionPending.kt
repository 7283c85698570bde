/*
 * Pending outcome of a payment check, carrying the delay in milliseconds that the server reports
 * should pass before the next check.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompletionPending

data class AsyncProcessCompletionPending(val checkAfterMilliseconds: Int) : AsyncProcessCompletion() {
    companion object{
        fun fromRemote(asyncProcessCompletionPending: OnAsyncProcessCompletionPending): AsyncProcessCompletionPending =
            AsyncProcessCompletionPending(
                asyncProcessCompletionPending.checkAfterMilliseconds
            )
    }
}
