/*
 * Builds one pricing view state per vehicle category of a product, using the view model's
 * pricingHelper, resourcesProvider and featureToggles. For each category it fetches reservation
 * and trip price lines. It may put a free-floating docking fee line first, then sets the show
 * flags from toggles and from whether any lines exist.
 */
package app.purchase

import android.text.SpannableString
import app.purchase.VehicleCategoryPricingViewState
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel

fun ProductDetailsViewModel.getProductItemsUi(
    product: Product?
): List<VehicleCategoryPricingViewState> {
    // No product means no pricing rows.
    if (product == null) return emptyList()
    // One row per vehicle category (each has a TRIP and a RESERVATION matrix), in matrix order;
    // null matrices give an empty list.
    return product.connectionPriceMatrices?.map { it.vehicleCategory }?.distinct().orEmpty().map { vehicleCategory ->
        val reservationPriceLines: List<SpannableString> = pricingHelper.createPriceLines(
            resourcesProvider,
            product = product,
            vehicleCategory = vehicleCategory,
            type = PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION
        )
        // Mutable so the docking-fee line can be inserted in front.
        val usagePriceLines: MutableList<SpannableString> = pricingHelper.createPriceLines(
            resourcesProvider,
            product = product,
            vehicleCategory = vehicleCategory,
            type = PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP
        )
        if (featureToggles.isFreeFloatingEnabled &&
            product.freeFloatingDockingFeeAmount != null
        ) {
            // Index 0 puts the docking fee ahead of the trip price lines.
            usagePriceLines.addAll(
                0,
                pricingHelper.createPriceLine(
                    resourcesProvider,
                    product.freeFloatingDockingFeeAmount
                )
            )
        }
        // Reservation lines need both the toggle and at least one line. Usage lines are shown
        // whenever any exist.
        val isReservationEnabled =
            featureToggles.isVehicleReservationEnabled && reservationPriceLines.isNotEmpty()
        val icon = vehicleCategory.icon
        // Only the first character is uppercased, so "electric bike" becomes "Electric bike".
        val name = vehicleCategory.getLocalisedName(resourcesProvider)
            .replaceFirstChar { it.uppercaseChar() }
        VehicleCategoryPricingViewState(
            icon = icon,
            name = name,
            showReservationPriceLines = isReservationEnabled,
            reservationPriceLines = reservationPriceLines,
            showUsagePriceLines = usagePriceLines.isNotEmpty(),
            usagePriceLines = usagePriceLines,
        )
    }
}
