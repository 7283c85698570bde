package app.purchase

import domain.TextWithFormat

/**
 * Immutable state for the payment card area; each flag hides or shows one part.
 */
data class PaymentCardViewState(
  val showUseDifferentCard: Boolean,
  val showPaymentCardLabel: Boolean,
  val paymentCardText: TextWithFormat,
)
