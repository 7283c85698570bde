/*
 * Binds each Invoice to a list row showing its amount, usage, period, status line, status icon and
 * pay button. These are derived from the invoice's subtype, its invoiceStatus and whether it is
 * still processing. The when expressions cover TripInvoice and PenaltyInvoice. The row gets an
 * InvoiceClickListener with action 0 and the pay button one with action 1, both bound to the
 * fragment. The date formatters are created once per adapter and reused by every bind.
 */
package app.wallet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import java.text.DateFormat
import java.util.Locale
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceItemTrip
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice
import app.wallet.ContextColors
import app.currency.DateFormats
import app.currency.ZlotyFormatter
import app.wallet.ItemDiffCallback

/**
 * List adapter showing a list of invoices.
 *
 * Uses DiffUtil to calculate changes whenever the submitList method is called.
 */
class InvoiceListAdapter(val currencyFormatter: ZlotyFormatter,
                         val invoiceActionsHandler: InvoicesFragment) :
        ListAdapter<Invoice, InvoiceViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val invoice = getItem(position)

        // Amount
        val formattedCost = currencyFormatter.format(invoice.totalCost)

        // Status
        val currentStatus = when (invoice.isProcessing) {
            // Processing overrides the stored status, so the row shows as pending whatever
            // invoiceStatus says.
            true -> OrderDisplayStatus.PENDING
            false -> OrderDisplayStatus.fromInvoiceStatus(invoice.invoiceStatus)
        }

        // Usage
        val usageText = when (invoice) {
            is TripInvoice -> holder.itemView.context.resources
                    .getQuantityString(R.plurals.invoice_usage, invoice.items.filterIsInstance<InvoiceItemTrip>().size, invoice.items.filterIsInstance<InvoiceItemTrip>().size)
            is PenaltyInvoice -> holder.itemView.context.getString(R.string.invoice_penalty)
        }

        // Period
        val period = when (invoice) {
            is TripInvoice -> when (val start = dateFormatter.format(invoice.periodStart)) {
                // If start and end format to the same string, for example a one-day period, the
                // date is shown once. Otherwise the row shows "start - end".
                dateFormatter.format(invoice.periodEnd) -> start
                else -> "$start - ${dateFormatter.format(invoice.periodEnd)}"
            }
            is PenaltyInvoice -> holder.itemView.context.getString(R.string.period_presentation, dateFormatter.format(invoice.periodStart))
        }

        // Display warning
        val displayStatus = when {
            // The processing message also takes priority over every status-specific text below.
            invoice.isProcessing -> holder.itemView.context.getString(R.string.invoice_processing_return)
            else -> when (invoice.invoiceStatus) {
                // A PAID invoice is expected to carry paidAt; its timestamp becomes the status
                // line.
                InvoiceStatus.PAID -> dateTimeFormatter.format(invoice.paidAt!!)
                // A draft trip invoice shows its period end and total limit, while a draft penalty
                // invoice shows its own description.
                InvoiceStatus.DRAFT -> when (invoice) {
                    is TripInvoice -> holder.itemView.context.getString(R.string.invoice_description_open_for_payment_with_limit, dateFormatter.format(invoice.periodEnd), currencyFormatter.format(invoice.totalLimit))
                    is PenaltyInvoice -> invoice.description
                }
                InvoiceStatus.OPEN -> holder.itemView.context.getString(R.string.invoice_unpaid_warning)
                InvoiceStatus.COLLECTION_FAILED -> holder.itemView.context.getString(R.string.invoice_collection_failed)
                // Statuses not listed here get an empty status line rather than keeping text from
                // a recycled row.
                InvoiceStatus.UNCOLLECTIBLE, InvoiceStatus.VOID -> holder.itemView.context.getString(R.string.invoice_uncollectible)
                else -> ""
            }
        }

        holder.usageText.text = usageText
        holder.periodText.text = period
        holder.statusText.text = displayStatus
        holder.amountText.text = formattedCost

        // An iconRes of 0 means the status has no icon, so the view is collapsed with GONE instead
        // of showing a stale image.
        currentStatus.appearance.iconRes.let { iconId ->
            val view = holder.statusIcon
            if (iconId != 0) {
                view.setImageResource(iconId)

                // The tint comes from the same appearance as the icon, so the icon and its color
                // always change together.
                val color = android.content.res.ColorStateList.valueOf(ContextColors.getColor(holder.itemView.context, currentStatus.appearance.colorRes))
                view.imageTintList = color
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        // OnClick for display for the whole list item
        holder.itemView.setOnClickListener(InvoiceClickListener(invoiceActionsHandler, invoice, 0))

        // Pay button
        val button = holder.payButton

        // Payable invoices always show the button, labelled by status, but it is disabled while
        // the invoice is processing.
        if (invoice.isPayable) {
            button.visibility = View.VISIBLE

            // Text based on payment state
            button.text = when (invoice.invoiceStatus) {
                InvoiceStatus.DRAFT -> holder.itemView.context.getString(R.string.invoice_add_payment_method)
                InvoiceStatus.COLLECTION_FAILED -> holder.itemView.context.getString(R.string.invoice_renew_card)
                else -> holder.itemView.context.getString(R.string.invoice_pay)
            }

            // OnClick for the pay button
            button.setOnClickListener(InvoiceClickListener(invoiceActionsHandler, invoice, 1))
                    .also { button.isEnabled = !invoice.isProcessing }
        } else {
            // Remove pay button
            button.visibility = View.GONE
            // View holders are recycled, so the listener is cleared to stop a hidden button
            // keeping another invoice's action.
            button.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // passed only for layout params.
        val binding = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.list_item_invoice, parent, false)
        return InvoiceViewHolder(binding)
    }

    /**
     * Uses the default locale read when the adapter is created; a later locale change does not
     * reach this formatter.
     */
    val dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    val dateTimeFormatter = DateFormats.dateTimeFormat()

    companion object {
        // JvmField exposes the callback as a plain static field, and one instance is shared by
        // every adapter.
        @JvmField
        val diffCallback = ItemDiffCallback<Invoice>(1)
    }
}
