/*
 * Holds a pricing plan's items in server order, each mapped through PriceMatrixItem.from, together
 * with the lastStepInfinite flag.
 */
package no.talrebex.jalritia.model

import app.account.data.MapFragment

data class PriceMatrix(
    val items: List<PriceMatrixItem>,
    val isLastPeriodInfinite: Boolean,
) {
    companion object {
        fun from(priceMatrix: MapFragment): PriceMatrix =
            PriceMatrix(priceMatrix.matrix.map { PriceMatrixItem.from(it) }, priceMatrix.lastStepInfinite)
    }
}
