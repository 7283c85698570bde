package app.purchase

/**
 * The price details part: its visibility and the payment provider's text and icon.
 */
data class OrderState(
    val visibility: PriceInfo,
    val info: IconInfo,
)
