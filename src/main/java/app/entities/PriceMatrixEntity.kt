/*
 * Serializable price matrix holding a list of items and a flag about the last period.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class PriceMatrixEntity(
    val items: List<PriceMatrixItemEntity>,
    val isLastPeriodInfinite: Boolean
)
