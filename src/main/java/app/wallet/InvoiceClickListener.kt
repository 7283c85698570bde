/*
 * Reacts to a tap on an invoice row or its pay button, depending on the action code passed in.
 * Action 0 opens the invoice's plain web page through the hosting ProfileActivity. Any other value
 * checks the current user's payment method and sets exactly one event value on the fragment's view
 * model, so no dialog is shown from here.
 */
package app.wallet

import android.view.View
import app.support.UrlOpener
import app.support.WebPageConfig
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.ui.profile.ProfileActivity

/**
 * Handles clicks for invoice list view.
 */
class InvoiceClickListener(val handler: InvoicesFragment, val invoice: Invoice, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Open the plain invoice page

                val token = invoice.token
                // Assumes the fragment is hosted by a ProfileActivity, which supplies both the
                // custom-tabs intent and the page URL builder.
                val activity = handler.activity as ProfileActivity
                UrlOpener.openUrl(activity,
                        activity.customTabsIntent,
                        activity.embeddedWebPages.pageUrl("/invoices/$token/plain"),
                        WebPageConfig(activity.getString(R.string.invoice_load_error_outage), 0))
            }
            else -> {
                // Request the payment confirmation
                val id = invoice.id
                val model = handler.viewModel

                // A missing user counts the same as a missing payment method. Expiry is checked
                // only after that, so only a user with an unexpired method reaches the
                // confirmation.
                val currentUser = model.userSession.currentUser
                // If no payment method, ask for action and do not open payment dialog
                if (currentUser == null || !currentUser.hasPaymentMethod()) model.missingPaymentMethodEvent.setValue(true)
                else if (currentUser.paymentMethodExpired()) model.expiredPaymentMethodEvent.setValue(true)
                else {
                    // The total is read from the view model's current invoicesById map, not from
                    // the invoice captured at bind time. If the map is null or the id is absent,
                    // the click ends without setting any event.
                    val formattedTotal = model.currencyFormatter.format(model.invoicesById.getValue()?.get(id)?.totalCost ?: return)
                    val cardMask = (currentUser.paymentMethod as CardPaymentMethod).last4Digits
                    val confirmation = SingleInvoicePaymentConfirmationEvent(id, formattedTotal, cardMask)

                    model.paymentConfirmationEvent.setValue(confirmation)
                }
            }
        }
    }
}
