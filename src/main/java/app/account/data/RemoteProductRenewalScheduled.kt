/*
 * Scheduled-renewal branch: the product id, an optional price and the scheduled date.
 */
package app.account.data

import java.util.Date

/**
 * scheduledDate holds the scheduledAt field.
 */
data class RemoteProductRenewalScheduled(
    val product: Product,
    val scheduledDate: Date
) {
    data class Product(
        val id: String,
        val price: Double?
    )
}
