package app.purchase

import no.talrebex.jalritia.model.PaymentMethodType

/**
 * The payment methods the rider may pick and whether the pay button is enabled.
 */
data class PaymentMethodsState(
    val selectablePaymentMethods: List<PaymentMethodType>,
    val isButtonEnabled: Boolean,
)
