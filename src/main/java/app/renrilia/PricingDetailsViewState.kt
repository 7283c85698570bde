/*
 * Holds the reservation and trip price matrix rows, each with its own visibility flag; both lists
 * default to empty and both flags to hidden.
 */
package app.renrilia

import no.talrebex.jalritia.model.PriceMatrixLine

data class PricingDetailsViewState(
    val isReservationMatrixVisible: Boolean = false,
    val reservationPriceMatrixLines: List<PriceMatrixLine> = emptyList(),
    val isTripMatrixVisible: Boolean = false,
    val tripPriceMatrixLines: List<PriceMatrixLine> = emptyList()
)
