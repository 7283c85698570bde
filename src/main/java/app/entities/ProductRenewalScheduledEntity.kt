/*
 * SealedAccountType subtype that holds a product id, a price and an Instant, and exposes productId
 * as type.
 */
package app.entities

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductRenewalScheduled")
data class ProductRenewalScheduledEntity(
    val productId: ProductIdEntity,
    val productPrice: Double,
    val scheduledAt: Instant,
) : SealedAccountType() {

    /**
     * Reading type always yields productId, because no separate value is stored.
     */
    override val type: ProductIdEntity
        get() = productId
}
