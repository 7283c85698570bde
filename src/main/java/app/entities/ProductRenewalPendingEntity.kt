package app.entities

import kotlinx.serialization.Serializable

/**
 * Without a SerialName, the fully qualified class name is written as its tag, so moving or
 * renaming this class changes stored data.
 */
@Serializable
data class ProductRenewalPendingEntity(
    val productId: ProductId,
) : SealedAccountType() {

    override val type: ProductId
        get() = productId
}
