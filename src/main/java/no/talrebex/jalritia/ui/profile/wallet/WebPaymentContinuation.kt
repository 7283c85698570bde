package no.talrebex.jalritia.ui.profile.wallet

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Holds the suspended web payment flow until the web page reports back. */
class WebPaymentContinuation(private val continuation: Continuation<Unit>) {

    /** The page finished: the flow goes on. */
    fun resume() = continuation.resume(Unit)

    /** The page failed or was left: the flow ends with the error. */
    fun fail(error: Throwable) = continuation.resumeWithException(error)
}
