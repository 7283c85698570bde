/*
 * Invoice for a fine, built from a remote invoice row and carrying an extra description. It has no
 * period end and no previous invoice reference.
 */
package no.talrebex.jalritia.model

import app.graphql.Row
import java.util.Date

data class PenaltyInvoice(
    override val id: String,
    override val token: String,
    override val totalCost: Double,
    override val invoiceStatus: InvoiceStatus,
    override val periodStart: Date,
    override val isPayable: Boolean,
    override val paidAt: Date?,
    override val isProcessing: Boolean,
    val description: String,
) : Invoice(
    id,
    token,
    totalCost,
    invoiceStatus,
    periodStart,
    periodEnd = null,
    isPayable,
    paidAt,
    isProcessing,
    previousInvoiceRef = null
) {
    companion object {
        fun fromRemote(row: Row): PenaltyInvoice {
            // The invoice is never marked as processing here. The row must carry onInvoiceFine,
            // because its description is read with !!, which throws a NullPointerException when it
            // is absent.
            return PenaltyInvoice(
                id = row.id,
                token = row.token,
                totalCost = row.total,
                invoiceStatus = InvoiceStatus.fromRemote(row.status),
                periodStart = row.periodStart,
                isPayable = row.payable,
                paidAt = row.paidAt,
                isProcessing = false,
                description = row.onInvoiceFine!!.description,
            )
        }
    }
}
