package app.entities

import kotlinx.serialization.Serializable

/**
 * Every field has a default; colour literals exceed Int, so toInt() keeps the bits.
 */
@Serializable
data class AreaEntity(
    val id: String = "",
    val fillColour: Int = 0xFF888888.toInt(),
    val strokeColour: Int = 0xFF000000.toInt(),
    val polygon: List<CoordinateEntity> = emptyList(),
    val endConfiguration: List<EndConfigurationEntity> = emptyList(),
)
