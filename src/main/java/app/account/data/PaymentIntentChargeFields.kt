/*
 * Holds a charge result's __typename with one nullable branch per possible type.
 * PaymentIntentChargeFieldsAdapter fills only the branch whose type name equals __typename and
 * leaves the rest null.
 */
package app.account.data

/**
 * The paymentIntentChargeFields fragment: __typename and the branch that matches it.
 */
data class PaymentIntentChargeFields(
    val __typename: String,
    val onChargeCompleted: OnChargeCompleted?,
    val onChargeCompletedSubscription: OnChargeCompletedSubscription?,
    val onConfirmationSessionStripe: OnConfirmationSessionStripe?,
    val onPaymentIntentError: PaymentIntentError?
) {
    /**
     * The subscription branch carries the current subscription object.
     */
    data class OnChargeCompletedSubscription(
        val subscription: CurrentSubscription
    )
}
