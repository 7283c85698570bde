package app.account.data

import app.request.PaymentMethod
import app.request.PaymentStatus
import app.request.PaymentType
import java.util.Date

/**
 * The orderInfoFields fragment.
 */
data class PaymentFields(
    val token: String,
    val amount: Double?,
    val type: PaymentType,
    val status: PaymentStatus?,
    val completedAt: Date?,
    val availablePaymentMethods: List<PaymentMethod>?,
    val discount: PaymentDiscount?
)
