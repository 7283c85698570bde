package app.entities

import kotlinx.serialization.Serializable

/** Kotlin form of SealedBikeEntityInstance.java: the single shared instance of this subtype. */
@Serializable
object SealedBikeEntityInstance : SealedBikeEntity()
