/*
 * A serializable penalty state; missing input means no penalties and a count of 0.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class PenaltyEntity(
    val status: PenaltyStatusEntity = PenaltyStatusEntity.NO_PENALTIES,
    val penaltyCount: Int = 0,
)
