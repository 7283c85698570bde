package app.account.data

import app.request.RemotePriceMatrixItemType

/**
 * One step of a price matrix.
 */
data class PricingPlanItem(
    val type: RemotePriceMatrixItemType,
    val price: Double,
    val quantity: Int,
    val minutes: Int
)
