/*
 * Wraps a trip invoice's token and status as a payment document, converting the remote status
 * through InvoiceStatus.
 */
package no.talrebex.jalritia.model

import app.account.data.OnInvoiceTrip

data class PostTripInvoice(
        val token: String,
        val status: InvoiceStatus
) : PaymentDocument {
    companion object {
        fun fromRemote(tripInvoice: OnInvoiceTrip): PostTripInvoice {
            val status = InvoiceStatus.fromRemote(tripInvoice.status)
            return PostTripInvoice(tripInvoice.token, status)
        }
    }
}
