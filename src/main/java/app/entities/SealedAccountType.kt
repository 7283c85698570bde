/*
 * A sealed, serializable account type whose subtypes each report a ProductIdEntity.
 */
package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of SealedAccountType.java: the plugin builds its sealed serializer. Each concrete
 * subtype supplies its own type.
 */
@Serializable
sealed class SealedAccountType {
    abstract val type: ProductIdEntity
}
