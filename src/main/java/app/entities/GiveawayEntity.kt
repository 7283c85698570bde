/*
 * Serializable record that holds only an id, under a fixed serial name.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.UserEntity.GiveawayEntity")
data class GiveawayEntity(
    val id: String
)
