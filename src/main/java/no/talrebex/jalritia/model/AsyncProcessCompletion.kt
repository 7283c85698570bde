/*
 * Models the result of polling an asynchronous payment process as a closed set of outcomes:
 * completed, pending, postponed, failed or a stub. fromRemote picks the subtype from the GraphQL
 * __typename and delegates to that subtype's own fromRemote.
 */
package no.talrebex.jalritia.model

import app.graphql.CheckPaymentCompletion
import timber.log.Timber

sealed class AsyncProcessCompletion {

    companion object {
        fun fromRemote(checkPaymentCompletion: CheckPaymentCompletion): AsyncProcessCompletion =
            with(checkPaymentCompletion) {
                // Each known typename asserts its fragment with !!, so a response that names a
                // type but lacks its fragment throws NullPointerException instead of falling back.
                when (__typename) {
                    "AsyncProcessCompleted" -> AsyncProcessCompleted.fromRemote(onAsyncProcessCompleted!!)
                    "AsyncProcessCompletionPending" -> AsyncProcessCompletionPending.fromRemote(
                        onAsyncProcessCompletionPending!!
                    )
                    "AsyncProcessCompletionPostponed" -> AsyncProcessCompletionPostponed.fromRemote(
                        onAsyncProcessCompletionPostponed!!
                    )
                    "AsyncProcessFailed" -> AsyncProcessFailed.fromRemote(onAsyncProcessFailed!!)
                    else -> {
                        // Any other typename is logged as a warning and mapped to the stub rather
                        // than failing.
                        Timber.w("Unknown CheckOrderCompletion, fallback to stub")
                        AsyncProcessCompletionStub
                    }
                }
            }
    }
}
