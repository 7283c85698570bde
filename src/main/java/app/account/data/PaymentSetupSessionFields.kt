package app.account.data

/**
 * The paymentSetupSessionFields fragment: __typename and the branch that matches it.
 */
data class PaymentSetupSessionFields(
    val __typename: String,
    val onSetupSessionStripe: OnSetupSessionStripe?,
    val onSetupSessionPayex: OnSetupSessionPayex?
)
