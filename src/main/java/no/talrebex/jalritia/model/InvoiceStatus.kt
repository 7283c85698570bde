/*
 * Client-side invoice status, mapped one-to-one from the request layer's InvoiceStatus2, with
 * UNKNOWN as a catch-all value.
 */
package no.talrebex.jalritia.model

import app.request.InvoiceStatus2

enum class InvoiceStatus {
    DRAFT,
    OPEN,
    PAID,
    VOID,
    UNCOLLECTIBLE,
    COLLECTION_FAILED,
    UNKNOWN;

    companion object {
        fun fromRemote(remoteStatus: InvoiceStatus2): InvoiceStatus =
                when (remoteStatus) {
                    app.request.InvoiceStatus2.DRAFT -> DRAFT
                    app.request.InvoiceStatus2.OPEN -> OPEN
                    app.request.InvoiceStatus2.PAID -> PAID
                    app.request.InvoiceStatus2.VOID -> VOID
                    app.request.InvoiceStatus2.UNCOLLECTIBLE -> UNCOLLECTIBLE
                    app.request.InvoiceStatus2.COLLECTION_FAILED -> COLLECTION_FAILED
                    else -> UNKNOWN
                }
    }

}
