/*
 * Maps one PricingPlanItem: its type goes through PriceMatrixItemType.from, and price, quantity
 * and minutes become price per period, number of periods and period length.
 */
package no.talrebex.jalritia.model

import app.account.data.PricingPlanItem

data class PriceMatrixItem(
    val type: PriceMatrixItemType,
    val pricePerPeriod: Double,
    val numberOfPeriods: Int,
    val periodDurationInMin: Int,
) {
    companion object {
        fun from(item: PricingPlanItem): PriceMatrixItem =
            PriceMatrixItem(PriceMatrixItemType.from(item.type), item.price, item.quantity, item.minutes)
    }
}
