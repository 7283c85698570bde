/*
 * SealedAccountType subtype that carries only a product id and is serialized as
 * ProductRenewalStub.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ProductRenewalStub")
data class ProductRenewalStubEntity(
    val productId: ProductIdEntity,
) : SealedAccountType() {

    /**
     * Computed from productId on each read.
     */
    override val type: ProductIdEntity
        get() = productId
}
