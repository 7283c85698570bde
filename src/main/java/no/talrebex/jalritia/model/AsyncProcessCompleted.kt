/*
 * Completed outcome of an asynchronous payment check, keeping only the completion time from the
 * matching GraphQL fragment.
 */
package no.talrebex.jalritia.model

import app.graphql.OnAsyncProcessCompleted
import java.util.Date

data class AsyncProcessCompleted(val completedAt: Date) : AsyncProcessCompletion() {
    companion object {
        fun fromRemote(asyncProcessCompleted: OnAsyncProcessCompleted) =
            AsyncProcessCompleted(asyncProcessCompleted.completedAt)
    }
}
