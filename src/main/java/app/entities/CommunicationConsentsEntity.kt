package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of CommunicationConsentsEntity.java, so that the serialization plugin can serve it.
 * A flag missing from the input becomes false.
 */
@Serializable
data class CommunicationConsentsEntity(
    val agreedToReceiveEmails: Boolean = false,
    val agreedToReceiveExternalPromotions: Boolean = false,
    val agreedToSendDataToThirdParties: Boolean = false,
    val enabledPushNotifications: Boolean = false,
)
