/*
 * Adds copy overloads that take the results of a status check and derive an invoice's processing
 * and payable flags from them. Also adds small adapters for the rider's outstanding-invoice flag,
 * for storing an optional rider and for settling an order.
 */
package no.talrebex.jalritia.ui.profile.payments

import app.area.UserRepository
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice
import no.talrebex.jalritia.model.User
import java.util.Date

// The invoice copies the invoices view model makes after a status check: completedAt is the
// invoice's paidAt; the invoice stays processing only while its payment is pending and its
// status is being checked, and a paid invoice is no longer payable.

fun TripInvoice.copy(
    invoiceStatus: InvoiceStatus = this.invoiceStatus,
    paymentPending: Boolean = isProcessing,
    completedAt: Date? = paidAt,
    checkingStatus: Boolean = isProcessing
): TripInvoice = copy(invoiceStatus = invoiceStatus, paidAt = completedAt, isProcessing = paymentPending && checkingStatus,
    isPayable = isPayable && invoiceStatus != InvoiceStatus.PAID)

/**
 * Same rule as for trip invoices: processing needs both inputs true, so paymentPending true with
 * checkingStatus false gives false. With the defaults both equal the old isProcessing, so it stays
 * as it was. isPayable can only turn off here: true with PAID gives false, and false stays false.
 */
fun PenaltyInvoice.copy(
    invoiceStatus: InvoiceStatus = this.invoiceStatus,
    paymentPending: Boolean = isProcessing,
    completedAt: Date? = paidAt,
    checkingStatus: Boolean = isProcessing
): PenaltyInvoice = copy(invoiceStatus = invoiceStatus, paidAt = completedAt, isProcessing = paymentPending && checkingStatus,
    isPayable = isPayable && invoiceStatus != InvoiceStatus.PAID)

/** The rider with outstanding invoices or not (the model's hasUnpaidInvoices). */
fun User.copy(hasOutstandingInvoices: Boolean): User = copy(hasUnpaidInvoices = hasOutstandingInvoices)

/** Stores the rider when there is one; with none there is nothing to update. */
suspend fun UserRepository.updateUser(user: User?): User? = user?.let { updateUser(it) }

/** The order settled at completedAt (the order's date). */
fun OrderInfo.copy(orderStatus: OrderStatus = this.orderStatus, completedAt: Date?): OrderInfo =
    copy(orderStatus = orderStatus, date = completedAt)
