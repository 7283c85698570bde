package app.entities

import kotlin.time.Duration
import kotlinx.serialization.Serializable

/**
 * Kotlin form of RentalDetailsEntity.java, so that the serialization plugin can serve it. Every
 * field starts at zero.
 */
@Serializable
data class RentalDetailsEntity(
    val cost: Double = 0.0,
    val meteredDuration: Duration = Duration.ZERO,
    val output: Int = 0,
) {
    // output is printed under the label extraTimePeriodCount.
    override fun toString(): String =
        "RentalDetailsEntity(cost=$cost, meteredDuration=$meteredDuration, extraTimePeriodCount=$output)"
}
