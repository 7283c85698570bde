/*
 * Carries the wait, in milliseconds, before a pending async process is checked again.
 */
package app.graphql

/**
 * Kotlin form of OnAsyncProcessCompletionPending.java, so that callers can pass named arguments.
 */
data class OnAsyncProcessCompletionPending(val checkAfterMilliseconds: Int) {
    override fun toString(): String = "OnAsyncProcessCompletionPending(checkAfterMilliseconds=$checkAfterMilliseconds)"
}
