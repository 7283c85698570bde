/*
 * Holds one decoded discount: a required amount and total, plus an optional code and partner;
 * Amount keeps whichever typed branch its __typename matched.
 */
package app.account.data

/**
 * The discountFields fragment. amount holds discountAmount.
 */
data class RemoteDiscount(
    val amount: Amount,
    val totalAmountDiscounted: Double,
    val code: String?,
    val partner: DiscountPartner?
) {
    data class Amount(
        val typename: String,
        val absoluteDiscountAmount: Value?,
        val relativeDiscountAmount: Value?
    )

    data class Value(
        val amount: Double
    )
}
