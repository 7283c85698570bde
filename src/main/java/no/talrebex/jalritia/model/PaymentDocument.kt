/*
 * Turns a remote payment document into a PostTripOrder or PostTripInvoice, or into null when it
 * carries neither.
 */
package no.talrebex.jalritia.model

import app.account.data.PaymentDocument2

sealed interface PaymentDocument {
    companion object {
        fun fromRemote(paymentDocument: PaymentDocument2): PaymentDocument? {
            return when {
                // This check comes first, so a document that carries both an order and an invoice
                // trip becomes an order.
                paymentDocument.onOrder != null -> PostTripOrder.from(paymentDocument.onOrder!!.tripOrderFields)

                paymentDocument.onInvoiceTrip != null -> {
                    PostTripInvoice.fromRemote(paymentDocument.onInvoiceTrip!!)
                }

                else -> null
            }
        }
    }
}
