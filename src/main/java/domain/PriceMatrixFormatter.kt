/*
 * Turns a product's connection price matrices into display lines, each pairing a label with price
 * text. createPriceLines takes the first matrix that matches the wanted type and vehicle category,
 * then walks its items in order. Unlock items become an initial cost line, period items go through
 * createItemLine, and unknown items are dropped. createItemLine returns the minute where its range
 * ends, and the loop carries that into the next period line. A price of exactly zero shows the
 * free text; other prices go through the currency formatter, and per-period prices get a short
 * period suffix from formatPricePerPeriod.
 */
package domain

import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.VehicleCategory
import java.util.ArrayList

class PriceMatrixFormatter(val currencyFormatter: ZlotyFormatter) {

    companion object {
        /**
         * Yields false when the product, or its list of matrices, is null, and true as soon as any
         * trip matrix matches the category.
         */
        fun hasTripPriceMatrix(product: Product?, vehicleCategory: VehicleCategory): Boolean {
            return product
                ?.connectionPriceMatrices
                ?.any {
                    it.type == ConnectionPriceMatrixType.TRIP && it.vehicleCategory == vehicleCategory
                } ?: false
        }
    }

    fun createPriceLine(resourcesProvider: ResourceTextResolver, price: Double): PriceMatrixLine {
        // Only an exact 0.0 counts as free, so a tiny non-zero price is still formatted as money.
        val priceStr = if (price == 0.0) {
            resourcesProvider.resolveText(R.string.product_price_free)
        } else {
            currencyFormatter.format(price)
        }
        return PriceMatrixLine(resourcesProvider.resolveText(R.string.rates_per_trip), priceStr)
    }

    fun createItemLine(
        resourcesProvider: ResourceTextResolver,
        item: PriceMatrixItem,
        periodStart: Int,
        last: Boolean
    ): Pair<PriceMatrixLine, Int> {
        val label: String
        // For an open-ended last line the start is returned unchanged, because nothing follows it.
        var nextPeriodStart = periodStart
        if (last) {
            label = "$periodStart+ ${resourcesProvider.resolveText(R.string.mins)}"
        } else {
            // Example: start 0, 15-minute periods and 2 periods give periodEnd 30. The label reads
            // "0 - 30" plus the minutes text, and 30 becomes the next start.
            val periodEnd = periodStart + item.periodDurationInMin * item.numberOfPeriods
            label = "$periodStart - $periodEnd ${resourcesProvider.resolveText(R.string.mins)}"
            nextPeriodStart = periodEnd
        }
        val priceStr = if (item.pricePerPeriod == 0.0) {
            resourcesProvider.resolveText(R.string.product_price_free)
        } else {
            formatPricePerPeriod(
                resourcesProvider,
                item.pricePerPeriod,
                item.periodDurationInMin
            )
        }
        return Pair(PriceMatrixLine(label, priceStr), nextPeriodStart)
    }

    fun createPriceLines(
        resourcesProvider: ResourceTextResolver,
        product: Product,
        vehicleCategory: VehicleCategory,
        matrixType: ConnectionPriceMatrixType
    ): ArrayList<PriceMatrixLine> {
        val priceMatrixList = ArrayList<PriceMatrixLine>()
        // When several matrices match, only the first is used; when none match, or it has no
        // priceMatrix, the returned list is empty.
        product.connectionPriceMatrices?.filter {
            it.type == matrixType && it.vehicleCategory == vehicleCategory
        }?.firstOrNull()?.priceMatrix?.let { priceMatrix ->
            val lastPeriodInfinite = priceMatrix.isLastPeriodInfinite
            // Only PERIOD items move this counter; unlock and unknown items leave the minute
            // ranges untouched.
            var periodStart = 0
            priceMatrix.items.forEachIndexed { index, item ->
                when (item.type) {
                    PriceMatrixItemType.UNLOCK -> {
                        priceMatrixList.add(
                            PriceMatrixLine(
                                text = resourcesProvider.resolveText(R.string.product_ride_initial_cost),
                                price = if (item.pricePerPeriod == 0.0) {
                                    resourcesProvider.resolveText(R.string.product_price_free)
                                } else {
                                    currencyFormatter.format(item.pricePerPeriod)
                                }
                            )
                        )
                    }

                    PriceMatrixItemType.PERIOD -> {
                        // The index counts all items, including unlock and unknown ones. If the
                        // final item is not a period, no line gets the open-ended "N+" label.
                        val isLast = lastPeriodInfinite && index == priceMatrix.items.size - 1
                        val (text, start) = createItemLine(resourcesProvider, item, periodStart, isLast)
                        priceMatrixList.add(text)
                        periodStart = start
                    }

                    // Unknown items are not listed
                    PriceMatrixItemType.UNKNOWN -> Unit
                }
            }
        }
        return priceMatrixList
    }

    /**
     * The result is the formatted price, " / ", and the short period text filled with the duration
     * in minutes.
     */
    fun formatPricePerPeriod(resourcesProvider: ResourceTextResolver, pricePerPeriod: Double, periodDuration: Int): String {
        return currencyFormatter.format(pricePerPeriod) +
                " / " +
                resourcesProvider.resolveText(
                    R.string.product_pricing_price_period_format_short,
                    periodDuration.toString()
                )
    }
}
