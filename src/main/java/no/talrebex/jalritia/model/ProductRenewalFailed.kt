/*
 * A failed renewal that keeps the product's name besides its id.
 */
package no.talrebex.jalritia.model

data class ProductRenewalFailed(
    override val productId: ProductId,
    val productName: String,
) : ProductRenewal()
