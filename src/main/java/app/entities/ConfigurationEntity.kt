package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of ConfigurationEntity.java, so that the serialization plugin can serve it. Without
 * the flag in the input, it defaults to false.
 */
@Serializable
data class ConfigurationEntity(
    val showAgreedToSendDataToThirdParties: Boolean = false,
)
