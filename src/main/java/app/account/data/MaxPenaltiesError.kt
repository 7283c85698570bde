/*
 * Holds a penalty-limit error code with the current and maximum point counts.
 */
package app.account.data

import app.request.MaxPenaltiesErrorCode

data class MaxPenaltiesError(
    val maxPenaltiesErrorCode: MaxPenaltiesErrorCode,
    val currentPenaltyPoints: Int,
    val maxPenaltyPoints: Int
)
