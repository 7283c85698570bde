/*
 * Gives Timber's one-letter calls longer names; log returns the same Forest, so
 * Timber.log.warn(...) is just Timber.w(...).
 */
package app.renrilia

import timber.log.Timber

// Timber under the names the vehicle screens log with: log.debug / warn / info / error.

val Timber.Forest.log: Timber.Forest
    get() = this

fun Timber.Forest.debug(message: String) = d(message)

fun Timber.Forest.info(message: String) = i(message)

fun Timber.Forest.warn(message: String) = w(message)

fun Timber.Forest.error(t: Throwable, message: String) = e(t, message)

fun Timber.Forest.error(message: String) = e(message)
