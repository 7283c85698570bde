/*
 * Supports the invoices and orders screens with checkout outcomes, display statuses with icons,
 * row view holders, DiffUtil callbacks, dialog and click callbacks, and navigation that swaps
 * fragments in ProfileActivity. The callbacks forward to the fragment's view model or to
 * ProfileActivity, so each one assumes that its fragment is attached to that activity when it
 * fires. CheckoutTrigger is a LiveData that delivers each new true once, to its newest observer.
 * The TripInvoice and PenaltyInvoice copy overloads build the invoice after a payment step and
 * make it unpayable once it is PAID.
 */
package app.wallet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventLogger
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodFragment

// The parts of the invoices and orders screens that their files name: events, statuses, row
// holders, list diffing, dialog callbacks and navigation.

/** The outcome of an invoice checkout. */
sealed class Status {
    object Success : Status()
    data class Error(val message: String?) : Status()
}

/** The unpaid invoices warning: how many and their total. */
data class ActionDialogEvent(val count: Int, val amount: Double)

/** How the rider pays invoices on the pay screen. */
enum class InvoicePaymentMethod {
    CARD
}

/** The payment card screen, opened from the invoices. */
typealias PaymentMethodsFragment = PaymentMethodFragment

/**
 * The invoices screen's navigation. Its host is ProfileActivity, which holds no NavHost, so each
 * action opens its screen there: the payment methods (also where the card payment flow starts).
 */
fun InvoicesFragment.findNavController() = InvoicesNavigation(this)

/**
 * Both navigate forms end in open, so a directions object and a raw action id behave the same;
 * arguments and options are dropped, so actionInvoicesToPay(CARD) opens the payment methods screen
 * without its paymentMethod.
 */
class InvoicesNavigation(private val fragment: InvoicesFragment) {
    fun navigate(actionId: Int, @Suppress("UNUSED_PARAMETER") args: Bundle?, @Suppress("UNUSED_PARAMETER") navOptions: NavOptions?) = open(actionId)

    fun navigate(directions: NavDirections) = open(directions.actionId)

    private fun open(actionId: Int) {
        // Any other action id does nothing; both known ids open the same screen under the tag
        // PaymentMethods. The cast throws if the fragment has no activity or is hosted elsewhere.
        if (actionId == R.id.action_invoices_to_payment_methods || actionId == R.id.action_invoices_to_pay) {
            (fragment.activity as ProfileActivity).replaceFragment(PaymentMethodsFragment(), "PaymentMethods")
        }
    }
}

/** The screen whose activity opens receipts. */
typealias ReceiptOpener = Fragment

/** The arguments of the payment methods screen: whether it was opened from the invoices. */
class PaymentMethodsFragmentArgs(val fromInvoices: Boolean) {
    fun toBundle(): Bundle = bundleOf("fromInvoices" to fromInvoices)

    class Builder(private val fromInvoices: Boolean) {
        fun build(): PaymentMethodsFragmentArgs = PaymentMethodsFragmentArgs(fromInvoices)
    }
}

/** Where the invoices screen leads: the pay screen with its payment method. */
object InvoicesFragmentDirections {
    /**
     * Each call builds a fresh NavDirections whose bundle stores the enum under paymentMethod, as
     * a Serializable.
     */
    fun actionInvoicesToPay(paymentMethod: InvoicePaymentMethod): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_invoices_to_pay
        override val arguments: Bundle = bundleOf("paymentMethod" to paymentMethod)
    }
}

/** A status's icon and its tint; an icon of 0 means none. */
data class StatusIcon(val drawableResId: Int, val colorResId: Int) {
    val iconRes: Int get() = drawableResId
    val colorRes: Int get() = colorResId
}

/** The status an order or invoice row shows. */
enum class OrderDisplayStatus(val icon: StatusIcon) {
    PENDING(StatusIcon(R.drawable.ic_info_24dp, R.color.text)),
    COMPLETED(StatusIcon(R.drawable.ic_card, R.color.primary)),
    CANCELLED(StatusIcon(R.drawable.ic_close_24dp, R.color.text)),
    WARNING(StatusIcon(R.drawable.ic_warning_24dp, R.color.red)),
    /**
     * UNKNOWN carries 0 for both ids, which is never a valid resource, so it must not be handed to
     * a resource lookup.
     */
    UNKNOWN(StatusIcon(0, 0));

    val appearance: StatusIcon get() = icon

    companion object {
        /**
         * The else branch shows any status not listed here as UNKNOWN.
         */
        fun fromInvoiceStatus(status: InvoiceStatus): OrderDisplayStatus = when (status) {
            InvoiceStatus.PAID -> COMPLETED
            InvoiceStatus.DRAFT, InvoiceStatus.OPEN -> PENDING
            InvoiceStatus.COLLECTION_FAILED -> WARNING
            InvoiceStatus.VOID, InvoiceStatus.UNCOLLECTIBLE -> CANCELLED
            else -> UNKNOWN
        }
    }
}

/** Colour resources of a context. */
object ContextColors {
    /**
     * Performs the same lookup as the trip package's ContextColors under the name getColor; the
     * two objects live in different packages, so their names do not clash.
     */
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

/** A row of layout/list_item_invoice.xml. */
class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Views are looked up once when the holder is created, so binding does not search the row
     * again.
     */
    val usageText: TextView = view.findViewById(R.id.invoice_usage)
    val periodText: TextView = view.findViewById(R.id.invoice_period)
    val statusText: TextView = view.findViewById(R.id.invoice_status)
    val amountText: TextView = view.findViewById(R.id.invoice_amount)
    val statusIcon: ImageView = view.findViewById(R.id.invoice_status_icon)
    val payButton: Button = view.findViewById(R.id.invoice_pay_button)
}

/** A row of layout/component_order_item.xml. */
class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val typeText: TextView = view.findViewById(R.id.order_type)
    val dateText: TextView = view.findViewById(R.id.order_date)
    val costText: TextView = view.findViewById(R.id.order_cost)
    val iconView: ImageView = view.findViewById(R.id.order_status_icon)
}

/** List diffing of invoices: the same invoice has the same id. */
class ItemDiffCallback<T : Any>(@Suppress("unused") private val kind: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * Invoices are matched by id, so an edited invoice is updated in place; other item types fall
     * back to equality, so any change to them looks like a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        if (oldItem is Invoice && newItem is Invoice) oldItem.id == newItem.id else oldItem == newItem

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/** List diffing of orders: the same order has the same token. */
class OrderDiffCallback(@Suppress("unused") private val kind: Int) : DiffUtil.ItemCallback<OrderInfo>() {
    /**
     * Matching on the token keeps an order's row in place when its other fields change.
     */
    override fun areItemsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean = oldItem.orderToken == newItem.orderToken

    override fun areContentsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean = oldItem == newItem
}

/** Opens the receipt of a completed order. */
class OrderClickListener(
    private val receiptOpener: ReceiptOpener,
    @Suppress("unused") private val kind: Int,
    private val order: OrderInfo
) : View.OnClickListener {
    /**
     * Opens the receipt for the order token captured at creation; the cast throws unless the
     * receipt opener is attached to ProfileActivity.
     */
    override fun onClick(view: View) {
        (receiptOpener.activity as ProfileActivity).openReceipt(order.orderToken)
    }
}

/** The card dialogs' positive button of the invoices screen: opens the payment methods. */
class InvoicesDialogListener(
    private val fragment: InvoicesFragment,
    @Suppress("unused") private val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * Ignores which button was pressed and replaces the invoices screen with the payment methods
     * screen.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        (fragment.activity as ProfileActivity).replaceFragment(PaymentMethodsFragment(), "PaymentMethods")
    }
}

/** Confirms the payment of one invoice. */
class InvoicePaymentConfirmCallback(
    private val fragment: InvoicesFragment,
    @Suppress("unused") private val kind: Int,
    private val invoiceId: String
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Confirms the invoice id captured when the callback was built, not whatever invoice is
        // current when the button is pressed.
        fragment.viewModel.confirmInvoicePayment(invoiceId)
    }
}

/** Confirms the payment of every open or failed invoice. */
class BulkInvoicePaymentConfirmCallback(
    @Suppress("unused") private val kind: Int,
    private val fragment: InvoicesFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Passes no invoice ids; confirmOrderPayment decides which invoices are paid.
        fragment.viewModel.confirmOrderPayment()
    }
}

/**
 * Starts a checkout: a start (true) is heard once, by the observer that began to observe last
 * (the screen adds one for each invoice confirmed), and never as the value found when observing
 * begins; setting the value it already has is no new start.
 */
class CheckoutTrigger : MutableLiveData<Boolean>() {
    /**
     * Set by a new true and cleared by the first delivery, so each start reaches one observer only
     * once.
     */
    private val pending = AtomicBoolean(false)
    /**
     * Counts observe calls and is never decremented; only the wrapper holding the latest number
     * delivers, and older wrappers stay registered but silent.
     */
    private var observers = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        // After two observe calls, the first wrapper holds 1 and the second holds 2, so a later
        // setValue(true) reaches only the second.
        val number = ++observers
        // The caller's observer is wrapped in a new lambda, so removeObserver with the original
        // instance does not find it.
        super.observe(owner) { value ->
            if (number == observers && pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: Boolean?) {
        // A repeated value is dropped before pending changes: true, true gives one delivery, and
        // only true, false, true gives two, with the false itself never delivered.
        if (value == this.value) return
        // Only true arms a delivery; false or null disarms any start that is not yet delivered.
        pending.set(value == true)
        super.setValue(value)
    }
}

/** An invoice waiting for the payment page, and where its payment goes on with the result. */
class PendingInvoicePayment(val continuation: Continuation<Invoice>, val invoice: Invoice)

/** The invoices screen's analytics: the app's event logger. */
val InvoicesFragment.analytics: EventLogger get() = EventLogger()

/**
 * The block is always run.
 */
fun InvoicesFragment.ifAnalyticsEnabled(block: () -> Unit) = block()

/**
 * These labels are sent to analytics as they stand, so changing a text changes what is recorded.
 */
const val EVENT_INVOICES = "Invoices"
const val EVENT_INVOICE_PAYMENT = "Invoice payment"
const val EVENT_PARAM_INVOICE_PAYMENT_ATTEMPT = "Attempt"
const val EVENT_PARAM_INVOICE_PAYMENT_MAIN_SUCCESS = "Success"
const val EVENT_PARAM_INVOICE_PAYMENT_MAIN_FAILED = "Failed"
const val EVENT_PARAM_PAYMENT_CHANGE_PAYMENT = "Change payment"
const val EVENT_PARAM_INVOICE_BULK_PAYMENT_CHANGE = "Bulk payment change"

// The invoice after a payoff step: paid at a time and no longer processing (the model keeps no
// overdue flag: a paid invoice is not overdue); a paid invoice is no longer payable.
fun TripInvoice.copy(
    invoiceStatus: InvoiceStatus = this.invoiceStatus,
    @Suppress("UNUSED_PARAMETER") isOverdue: Boolean,
    paidAt: Date? = this.paidAt,
    isProcessing: Boolean = this.isProcessing
): TripInvoice = copy(invoiceStatus = invoiceStatus, paidAt = paidAt, isProcessing = isProcessing,
    isPayable = isPayable && invoiceStatus != InvoiceStatus.PAID)

/**
 * Follows the same rule as the TripInvoice overload: isOverdue must be named but is dropped, and
 * isPayable can only fall. A payable OPEN invoice copied with PAID becomes unpayable, and copying
 * it back to OPEN leaves it unpayable.
 */
fun PenaltyInvoice.copy(
    invoiceStatus: InvoiceStatus = this.invoiceStatus,
    @Suppress("UNUSED_PARAMETER") isOverdue: Boolean,
    paidAt: Date? = this.paidAt,
    isProcessing: Boolean = this.isProcessing
): PenaltyInvoice = copy(invoiceStatus = invoiceStatus, paidAt = paidAt, isProcessing = isProcessing,
    isPayable = isPayable && invoiceStatus != InvoiceStatus.PAID)

/** An event handler of the invoices screen: takes the event's value, always gives a result. */
typealias InvoiceEventFunction = (Any?) -> Any
