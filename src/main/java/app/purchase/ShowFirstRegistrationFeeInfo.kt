/*
 * Details state whose message the details screen shows as a card, even when prices are hidden.
 */
package app.purchase

data class ShowFirstRegistrationFeeInfo(
    val message: String
) : ProductItemState()
