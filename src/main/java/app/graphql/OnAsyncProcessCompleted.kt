/*
 * Completed branch of the payment completion check, which carries the time the process finished.
 */
package app.graphql

import java.util.Date

data class OnAsyncProcessCompleted(
    val completedAt: Date
)
