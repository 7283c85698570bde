/*
 * A partner-discount result: __typename with nullable order and error branches.
 */
package app.graphql

data class ApplyPartnerDiscount(
    val __typename: String,
    val onOrder: OnOrder?,
    val onPartnerDiscountError: OnPartnerDiscountError?,
)
