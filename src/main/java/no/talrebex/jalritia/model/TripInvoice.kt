/*
 * Builds a trip invoice from a remote GraphQL row, passing the fields every invoice shares up to
 * the Invoice base and keeping the trip-only limit and item list. fromRemote reads the shared
 * fields from the row itself and the trip-specific ones from its onInvoiceTrip fragment.
 */
package no.talrebex.jalritia.model

import app.graphql.Row
import java.util.Date

data class TripInvoice(
    override val id: String,
    override val token: String,
    override val totalCost: Double,
    override val invoiceStatus: InvoiceStatus,
    override val periodStart: Date,
    override val periodEnd: Date,
    override val isPayable: Boolean,
    override val paidAt: Date?,
    override val isProcessing: Boolean,
    val totalLimit: Double,
    val items: List<InvoiceItem>
) : Invoice(
    id = id,
    token = token,
    totalCost = totalCost,
    invoiceStatus = invoiceStatus,
    periodStart = periodStart,
    periodEnd = periodEnd,
    isPayable = isPayable,
    paidAt = paidAt,
    isProcessing = isProcessing
) {
    companion object {
        /**
         * Requires row.onInvoiceTrip to be non-null, otherwise the !! throws NullPointerException.
         * isProcessing is always false here. A null items list becomes empty, and items whose
         * __typename InvoiceItem.isSupported rejects are dropped before mapping.
         */
        fun fromRemote(row: Row): TripInvoice =
            row.onInvoiceTrip!!.let {
                TripInvoice(
                    row.id,
                    row.token,
                    row.total,
                    InvoiceStatus.fromRemote(row.status),
                    row.periodStart,
                    it.periodEnd,
                    row.payable,
                    row.paidAt,
                    false,
                    it.totalLimit,
                    it.items.orEmpty()
                        .filter { i -> InvoiceItem.isSupported(i.__typename) }
                        .map { InvoiceItem.fromRemote(it) }
                )
            }
    }
}
