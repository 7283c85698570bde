/*
 * Holds a payment error code plus the card's optional expiry and last four digits.
 */
package app.account.data

import app.request.PaymentErrorCode

data class OnTripPaymentMethodError(
    val paymentErrorCode: PaymentErrorCode,
    val expiredAt: String?,
    val last4: String?
)
