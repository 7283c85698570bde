package app.entities

import kotlinx.serialization.Serializable

/** Kotlin form of SealedStationEntity.java: the plugin builds its sealed serializer. */
@Serializable
sealed class SealedStationEntity
