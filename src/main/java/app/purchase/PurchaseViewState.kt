package app.purchase

/**
 * The hint under each of the three partner inputs (a string resource, 0 for none).
 */
data class PurchaseViewState(
    val firstInputMessage: Int = 0,
    val secondInputMessage: Int = 0,
    val thirdInputMessage: Int = 0,
)
