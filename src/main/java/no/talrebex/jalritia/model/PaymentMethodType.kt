/*
 * Reduces a remote list of payment method types to the supported ones, and falls back to card
 * alone.
 */
package no.talrebex.jalritia.model

import app.request.RemotePaymentMethodType

enum class PaymentMethodType {
    CARD,
    BLIK,
    UNKNOWN;

    companion object {
        fun paymentMethodsFromRemote(list: List<RemotePaymentMethodType>?): List<PaymentMethodType> {
            // Null, empty or all-unsupported input yields [CARD]. For example, [BLIK, unsupported]
            // yields [BLIK].
            return list?.map(::fromRemote)?.filter { it != UNKNOWN }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(CARD)
        }

        private fun fromRemote(remotePaymentMethodType: RemotePaymentMethodType): PaymentMethodType {
            return when (remotePaymentMethodType) {
                RemotePaymentMethodType.CARD -> CARD
                RemotePaymentMethodType.BLIK -> BLIK
                else -> UNKNOWN
            }
        }
    }
}
