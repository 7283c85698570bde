/*
 * Describes the product details screen and acts as the list of its cards by delegating List to
 * items.
 */
package app.purchase

import no.talrebex.jalritia.R

/**
 * The product details header; the default is the empty state shown before the product loads.
 * It is also the list of the screen's cards: the product's text, then its price and its price lines
 * per vehicle category when shown.
 */
data class ProductDetailsState(
    val titleText: String = "",
    val subtitleText: String = "",
    val priceText: String = "",
    val priceInfoVisible: Boolean = false,
    val priceLists: List<VehicleCategoryPricingViewState> = emptyList(),
    val items: List<ProductItemState> = buildList {
        /**
         * items defaults from the fields above. For example, a subtitle with priceInfoVisible true
         * and no price lists gives an HtmlOffer followed by a price card.
         */
        if (subtitleText.isNotBlank()) add(HtmlOffer(subtitleText))
        if (priceInfoVisible) add(ResourceIdOffer(R.string.product_details_price, priceText, ""))
        if (priceInfoVisible && priceLists.isNotEmpty()) add(HorizontalPriceListItemState(priceLists))
    },
) : List<ProductItemState> by items
