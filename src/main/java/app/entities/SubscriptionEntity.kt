/*
 * Holds a subscription's id, validity window, product and status. Every field has a default, so
 * serialized input may omit any of them.
 */
package app.entities

import datetime.Instant2
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionEntity(
    val id: String = "",
    val validFrom: Instant2? = null,
    val validTo: Instant2? = null,
    val product: ProductEntity? = null,
    val status: UserEntity.SubscriptionStatusEntity = UserEntity.SubscriptionStatusEntity.UNKNOWN
)
