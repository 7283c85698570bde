/*
 * Turns one observed event value into UI work on the InvoicesFragment. The selector fixed at
 * construction decides how the single argument p1 is cast and used. Each selector expects its own
 * payload: a URL string, a list of invoices, an ActionDialogEvent, a number used as a message
 * resource, an error string, or a confirmation event, and a different type fails the cast. Dialog
 * branches hand further listeners and callbacks the same fragment plus their own codes, and the
 * result is always Unit.
 */
package app.wallet

import android.os.Bundle
import android.widget.Toast
import app.wallet.InvoiceEventFunction as OneArgFunction
import app.wallet.InvoicePaymentConfirmCallback as SelectorCallback
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import kotlin.jvm.internal.Lambda
import app.wallet.BulkInvoicePaymentConfirmCallback as ComposeLambda
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.ui.profile.ProfileActivity
import ui.obos.DialogPositiveListener
import ui.payment.PaymentWebFragment

/**
 * Handles the events observed by the InvoicesFragment, one branch per selector.
 */
class InvoiceEventHandler(val fragment: InvoicesFragment, val selector: Int) : Lambda<Any>(1), OneArgFunction {
    override fun invoke(p1: Any?): Any {
        when (selector) {
            // Card dialog
            0 -> {
                // requireContext throws if the fragment is not attached, so this branch relies on
                // the event arriving while the fragment is added.
                DialogBuilder(fragment.requireContext())
                        .setMessage(R.string.card_inactive_dialog_description)
                        .setPositiveButton(R.string.card_inactive_dialog_activate_card, InvoicesDialogListener(fragment, 1))
                        .setNegativeButton(R.string.card_inactive_dialog_cancel, DialogPositiveListener(7))
                        .show()
            }
            // Open the payment page
            1 -> {
                val url = p1 as String
                val activity = fragment.activity as ProfileActivity
                val webFragment = PaymentWebFragment()
                val bundle = Bundle()
                // The arguments are set before show so the PaymentWebFragment can read the URL and
                // request key when it is created. The tag passed to show names the dialog in the
                // activity's fragment manager.
                bundle.putString("ARG_WEB_URL", url)
                bundle.putString("ARG_REQUEST_KEY", "InvoicePaymentWebRequest")
                webFragment.arguments = bundle
                webFragment.show(activity.supportFragmentManager, "InvoicePaymentWeb")
            }
            // Show the invoices
            2 -> {
                // The adapter diffs the new list against the current one, so only changed rows are
                // rebound.
                fragment.adapter.submitList(p1 as List<Invoice>)
            }
            // Unpaid invoices warning
            3 -> {
                // When the view binding is null, for example after the fragment's view is gone,
                // the warning is silently skipped.
                val dialog = p1 as ActionDialogEvent?
                fragment.binding?.let { binding ->
                    val view = binding.unpaidInvoicesWarning
                    val resources = view.context.resources
                    // The count both selects the plural form and fills the first placeholder. A
                    // count of 1 takes the singular form, and the amount fills the second
                    // placeholder after currency formatting.
                    view.text = resources.getQuantityString(R.plurals.orders_limit_reached_warning, dialog!!.count, dialog.count, fragment.currencyFormatter.format(dialog.amount))
                }
            }
            // Error toasts
            4 -> {
                // Any Number is accepted and narrowed to an Int resource id. The toast is shown
                // only while the fragment still has a context.
                val messageRes = (p1 as Number).toInt()
                fragment.context?.let {
                    Toast.makeText(it, messageRes, Toast.LENGTH_LONG)
                            .show()
                }
            }
            // Unlike selectors 4 and 6, this payload is already the message text, so it goes to
            // Toast as a string.
            5 -> {
                val errorMsg = p1 as String
                fragment.context?.let {
                    Toast.makeText(it, errorMsg, Toast.LENGTH_LONG)
                            .show()
                }
            }
            // Handled the same way as selector 4: a numeric resource id shown as a long toast.
            6 -> {
                val messageRes = (p1 as Number).toInt()
                fragment.context?.let {
                    Toast.makeText(it, messageRes, Toast.LENGTH_LONG)
                            .show()
                }
            }
            // Open the payment methods
            7 -> {
                (fragment.activity as ProfileActivity).replaceFragment(PaymentMethodsFragment(), "PaymentMethods")
            }
            // Single invoice payment confirmation
            8 -> {
                // The callback is built with code 10 and the event's invoice id, tying the
                // confirmation to that one invoice.
                val confirmation = p1 as SingleInvoicePaymentConfirmationEvent
                // Show payment confirmation dialog
                fragment.showConfirmationDialog(confirmation.formattedCost, confirmation.cardMask, SelectorCallback(fragment, 10, confirmation.invoiceId))
            }
            // Bulk invoice payment confirmation
            9 -> {
                // The bulk event carries no single invoice id, so its callback is built only from
                // code 8 and the fragment.
                val confirmation = p1 as BulkInvoicePaymentConfirmationEvent
                // Show payment confirmation dialog
                fragment.showConfirmationDialog(confirmation.formattedCost, confirmation.cardMask, ComposeLambda(8, fragment))
            }
            else -> {
                // Every selector not matched above, including values above 9, ends here. The
                // positive button uses dialog listener code 0 and the negative button uses code 6.
                DialogBuilder(fragment.requireContext())
                        .setMessage(2132017239)
                        .setPositiveButton(2132017182, InvoicesDialogListener(fragment, 0))
                        .setNegativeButton(R.string.card_inactive_dialog_cancel, DialogPositiveListener(6))
                        .show()
            }
        }
        // Unit is returned explicitly because invoke is declared to return Any.
        return Unit
    }

}
