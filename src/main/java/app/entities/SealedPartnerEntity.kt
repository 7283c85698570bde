package app.entities

import kotlinx.serialization.Serializable

/** Kotlin form of SealedPartnerEntity.java: the plugin builds its sealed serializer. */
@Serializable
sealed class SealedPartnerEntity
