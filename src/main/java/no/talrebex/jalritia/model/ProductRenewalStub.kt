/*
 * A renewal that holds only the product id and nothing more.
 */
package no.talrebex.jalritia.model

data class ProductRenewalStub(override val productId: ProductId) : ProductRenewal()
