/*
 * A pending renewal that carries only the product's id.
 */
package no.talrebex.jalritia.model

data class ProductRenewalPending(override val productId: ProductId) : ProductRenewal()
