package app.purchase

/**
 * The product details header; the default is the empty state shown before the product loads.
 */
data class ProductDetailsState(
    val titleText: String = "",
    val subtitleText: String = "",
    val priceText: String = "",
    val priceInfoVisible: Boolean = false,
)
