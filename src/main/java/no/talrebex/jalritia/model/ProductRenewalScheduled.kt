/*
 * A renewal planned for scheduledAt at the price productPrice.
 */
package no.talrebex.jalritia.model

import java.util.Date

data class ProductRenewalScheduled(
    override val productId: ProductId,
    val productPrice: Double,
    val scheduledAt: Date,
) : ProductRenewal()
