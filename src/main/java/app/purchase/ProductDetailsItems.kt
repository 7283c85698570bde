/*
 * Defines the card states of the product details list and the helpers that fill them. For each
 * vehicle category these give an icon, a localised name and price lines turned into spannable
 * text. The createPriceLines wrapper converts the formatter's own lines into a mutable list of
 * spannables. The feature toggle extensions expose the manager's checks as properties.
 */
package app.purchase

import android.text.SpannableString
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.area.FeatureToggleManager
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import domain.PriceMatrixFormatter
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.VehicleCategory

/** A card of a string resource filled with the price and the validity. */
data class ResourceIdOffer(@StringRes val resId: Int, val price: String, val validDays: String) : ProductItemState()

/** A card of the product's own text (markdown). */
data class HtmlOffer(val htmlText: String) : ProductItemState()

/** The price lines of each vehicle category. */
data class HorizontalPriceListItemState(val list: List<VehicleCategoryPricingViewState>) : ProductItemState()

/** The prices of one vehicle category. */
data class VehicleCategoryPricingViewState(
    @DrawableRes val icon: Int,
    val name: String,
    val showReservationPriceLines: Boolean,
    val reservationPriceLines: List<SpannableString>,
    val showUsagePriceLines: Boolean,
    val usagePriceLines: List<SpannableString>,
)

/**
 * Property form of the manager's own isFreeFloatingEnabled function, read again on each access.
 */
val FeatureToggleManager.isFreeFloatingEnabled: Boolean get() = isFreeFloatingEnabled()

val FeatureToggleManager.isVehicleReservationEnabled: Boolean get() = isVehicleReservationEnabled()

/**
 * Only SCOOTER gets the scooter illustration; every other category uses the bike drawable.
 */
@get:DrawableRes
val VehicleCategory.icon: Int
    get() = if (this == VehicleCategory.SCOOTER) R.drawable.trip_state_illustration_scooter_front else R.drawable.vehicle_bike

/**
 * The bike label covers every category not listed, including any added later.
 */
fun VehicleCategory.getLocalisedName(resourcesProvider: ResourceTextResolver): String =
    resourcesProvider.resolveText(
        when (this) {
            VehicleCategory.EBIKE -> R.string.purchase_vehicle_ebike
            VehicleCategory.EBIKE_WITH_CHILDSEAT -> R.string.purchase_vehicle_ebike_child_seat
            VehicleCategory.SCOOTER -> R.string.purchase_vehicle_scooter
            else -> R.string.purchase_vehicle_bike
        }
    )

/** One price line as the pricing rows show it: its text, a tab, its price. */
fun PriceMatrixLine.toSpannable(): SpannableString = SpannableString("$text\t$price")

/** The price lines of one matrix type, as the pricing rows show them. */
fun PriceMatrixFormatter.createPriceLines(
    resourcesProvider: ResourceTextResolver,
    product: Product,
    vehicleCategory: VehicleCategory,
    type: PriceMatrixToVehicleCategory.ConnectionPriceMatrixType,
): MutableList<SpannableString> =
    createPriceLines(resourcesProvider, product, vehicleCategory, type).map { it.toSpannable() }.toMutableList()

/** Inserts one price line at index. */
fun MutableList<SpannableString>.addAll(index: Int, line: PriceMatrixLine): Boolean {
    // Inserts exactly one line, formatted as the text, a tab and the price, so text Unlock with
    // price 10 kr gives Unlock, a tab, then 10 kr. index must be within 0 to size, or add throws
    // IndexOutOfBoundsException.
    add(index, line.toSpannable())
    // Always reports a change, since one item was added.
    return true
}
