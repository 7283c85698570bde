/*
 * SealedAccountType subtype that carries only a product id and exposes it as type.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductRenewalPending")
data class ProductRenewalPendingEntity(
    val productId: ProductIdEntity,
) : SealedAccountType() {

    override val type: ProductIdEntity
        get() = productId
}
