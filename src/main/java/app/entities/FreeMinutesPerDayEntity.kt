package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of FreeMinutesPerDayEntity.java, so that the serialization plugin can serve it. A
 * missing field becomes 0.
 */
@Serializable
data class FreeMinutesPerDayEntity(
    val used: Int = 0,
    val total: Int = 0,
)
