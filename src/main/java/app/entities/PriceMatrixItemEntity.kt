/*
 * A price matrix row; all four fields must be present when decoded.
 */
package app.entities

import kotlin.time.Duration
import kotlinx.serialization.Serializable

@Serializable
data class PriceMatrixItemEntity(
    val type: PriceMatrixItemType2,
    val pricePerPeriod: Double,
    val numberOfPeriods: Int,
    val periodDuration: Duration,
)
