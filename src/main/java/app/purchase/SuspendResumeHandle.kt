/*
 * Lets the screen end a suspended purchase wait, either normally or by throwing the page's error
 * in the waiting coroutine; call only one of the two, and only once.
 */
package app.purchase

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds the continuation of a purchase waiting for the payment page; the screen resumes it with
 * the page's outcome.
 */
class SuspendResumeHandle(val continuation: Continuation<Unit>) {
    fun resume() = continuation.resume(Unit)

    fun resumeWithException(exception: Throwable) = continuation.resumeWithException(exception)
}
