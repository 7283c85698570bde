/*
 * Sealed base for invoice models that holds the fields shared by each invoice kind. Its factory
 * picks the subtype from which GraphQL fragment a row carries.
 */
package no.talrebex.jalritia.model

import app.graphql.Row
import java.util.Date

sealed class Invoice(
    open val id: String,
    open val token: String,
    open val totalCost: Double,
    open val invoiceStatus: InvoiceStatus,
    open val periodStart: Date,
    open val periodEnd: Date?,
    open val isPayable: Boolean,
    open val paidAt: Date?,
    open val isProcessing: Boolean = false,
    open val previousInvoiceRef: String? = null
) {

    companion object {

        fun fromRemote(row: Row): Invoice {
            // The trip fragment is checked first, so it wins if a row carries both. A row with
            // neither fragment throws IllegalArgumentException.
            return when {
                row.onInvoiceTrip != null -> TripInvoice.fromRemote(row)
                row.onInvoiceFine != null -> PenaltyInvoice.fromRemote(row)
                else -> {
                    throw IllegalArgumentException("Unknown invoice type")
                }
            }
        }

        /**
         * Matches exact, case-sensitive GraphQL type names, and any other name returns false.
         */
        fun isSupportedType(typeName: String): Boolean {
            return when (typeName) {
                "InvoiceTrip",
                "InvoiceFine" -> true
                else -> false
            }
        }
    }
}
