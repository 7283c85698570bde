package app.entities

import kotlinx.serialization.Serializable

/** Kotlin form of SealedBikeEntity.java: the plugin builds its sealed serializer. */
@Serializable
sealed class SealedBikeEntity
