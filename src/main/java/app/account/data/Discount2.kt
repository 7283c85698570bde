package app.account.data

/**
 * An order line's discount: its __typename and the discountFields fragment.
 */
data class Discount2(
    val typename: String,
    val discount: RemoteDiscount
)
