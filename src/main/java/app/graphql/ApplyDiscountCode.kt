/*
 * A discount-code result: __typename with nullable order and error branches.
 */
package app.graphql

data class ApplyDiscountCode(
    val __typename: String,
    val onOrder: OnOrder?,
    val onDiscountCodeError: OnDiscountCodeError?,
)
