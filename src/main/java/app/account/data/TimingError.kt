/*
 * Wraps a single TimingErrorCode and carries no other data.
 */
package app.account.data

import app.request.TimingErrorCode

data class TimingError(
    val timingErrorCode: TimingErrorCode
)
