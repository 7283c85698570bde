/*
 * Builds a top-up order model from a wallet deposit mutation result that carries either an order
 * or a deposit error.
 */
package no.talrebex.jalritia.model

import app.graphql.PlaceWalletDepositOrder

data class WalletTopUpOrder(
    val orderId: String,
    val availablePaymentMethods: List<PaymentMethodType>,
    val error: WalletError?
) {
    companion object {
        fun from(result: PlaceWalletDepositOrder): WalletTopUpOrder {
            // With an order present, its id and mapped payment methods are used and error stays
            // null.
            return if (result.onOrder != null) {
                val paymentMethods = PaymentMethodType.paymentMethodsFromRemote(result.onOrder!!.availablePaymentMethods)

                WalletTopUpOrder(
                    orderId = result.onOrder!!.id,
                    availablePaymentMethods = paymentMethods,
                    error = null
                )
            } else {
                // Otherwise orderId is empty, CARD is the only offered method, and the message
                // falls back to empty when the error carries none.
                WalletTopUpOrder(
                    orderId = "",
                    availablePaymentMethods = listOf(PaymentMethodType.CARD),
                    error = WalletError(
                        source = WalletErrorSource.TOP_UP,
                        message = result.onWalletDepositOrderError?.message ?: ""
                    )
                )
            }
        }
    }
}
