package app.purchase

import domain.TextWithFormat

/**
 * Immutable state for the payment card area; each flag hides or shows one part.
 */
data class PaymentCardViewState(
  val showUseDifferentCard: Boolean,
  val showPaymentCardLabel: Boolean,
  val paymentCardText: TextWithFormat,
) {
    /** The text first, then the two flags, as the purchase screen builds it. */
    constructor(paymentCardText: TextWithFormat, showUseDifferentCard: Boolean, showPaymentCardLabel: Boolean) :
        this(showUseDifferentCard, showPaymentCardLabel, paymentCardText)
}
