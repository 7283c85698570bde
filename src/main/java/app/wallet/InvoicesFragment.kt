/*
 * Shows the user's invoices and turns the view model's LiveData into screen actions: list updates,
 * confirmation dialogs, checkout calls, navigation and analytics events. onCreateView inflates the
 * binding and hands it the view model and view lifecycle. onViewCreated builds the adapter and
 * registers every observer on the view lifecycle, and onDestroyView drops the binding. A payment
 * goes from a view-model event to a confirmation dialog, whose buttons call back into the view
 * model or switch to the card payment flow. A web payment result comes back through a fragment
 * result listener and goes to onInvoicePaymentWebResult.
 */
package app.wallet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions.Builder
import app.wallet.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.currency.ZlotyFormatter
import app.databinding.InvoicesBinding
import dagger.hilt.android.AndroidEntryPoint
import ui.station.list.ListDividerDecoration as ItemDivider
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel
import ui.profile.ChangeObserver

@AndroidEntryPoint
class InvoicesFragment : BaseFragment() {

    /**
     * Hilt fills this when the fragment attaches, so it is set before onViewCreated passes it to
     * the adapter.
     */
    @Inject lateinit var currencyFormatter: ZlotyFormatter

    val viewModel: InvoicesViewModel by viewModels()
    /**
     * Assigned in onViewCreated before any observer is registered, so the invoices observer never
     * reads it unassigned.
     */
    lateinit var adapter: InvoiceListAdapter
    /**
     * Non-null only between onCreateView and onDestroyView, so all access goes through safe calls.
     */
    var binding: InvoicesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = InvoicesBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@InvoicesFragment.viewModel
            // Lets binding expressions follow the view model's LiveData, and stop when the view is
            // destroyed rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Releases the view hierarchy, which the fragment outlives, before the base class finishes
        // tearing down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = InvoiceListAdapter(currencyFormatter, this)

        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(view.context)
            // The list's contents never resize the RecyclerView itself, so item changes skip a
            // full layout pass.
            setHasFixedSize(true)
            addItemDecoration(ItemDivider(view.context, R.drawable.divider_profile))
            adapter = this@InvoicesFragment.adapter
        }

        // A null list counts as a failed load, and the generic network error fills in only when no
        // error text is set. For example, null with errorText "Timeout" keeps "Timeout", while
        // null with a blank errorText shows the network error string.
        viewModel.invoices.observe(viewLifecycleOwner, ChangeObserver {
            if (it == null) {
                if (viewModel.errorText.value.isNullOrBlank()) {
                    viewModel.setError(getString(R.string.profile_invoices_network_error))
                }
            }

            // The spinner shows exactly while the list is null; submitList(null) also empties the
            // adapter.
            viewModel.isLoading.value = it == null
            adapter.submitList(it)
        })

        // popUpTo profileFragment with inclusive false removes the screens above the profile but
        // keeps the profile itself on the back stack.
        viewModel.onPaymentMethodClicked.observe(viewLifecycleOwner, ChangeObserver {
            findNavController().navigate(
                R.id.action_invoices_to_payment_methods,
                PaymentMethodsFragmentArgs.Builder(true).build().toBundle(),
                Builder().setPopUpTo(R.id.profileFragment, false).build()
            )
        })

        // Clears the wait flag and the old error for the newly chosen invoice; checkout itself is
        // started from the nested isCheckingOut observer.
        viewModel.invoiceCloudId.observe(viewLifecycleOwner, ChangeObserver { invoiceId ->
            viewModel.hasWaitTime.value = false
            viewModel.setError(null)

            viewModel.isCheckingOut.observe(viewLifecycleOwner, ChangeObserver {
                viewModel.checkoutMessage.value = null
                viewModel.isCheckingOut.value = true

                viewModel.checkout(invoiceId)
            })
        })

        // The same sequence as the single invoice, but for a set of ids sent through checkoutAll.
        viewModel.invoiceCloudIds.observe(viewLifecycleOwner, ChangeObserver { invoiceIds ->
            viewModel.hasWaitTime.value = false
            viewModel.setError(null)

            viewModel.isCheckingOut.observe(viewLifecycleOwner, ChangeObserver {
                viewModel.checkoutMessage.value = null
                viewModel.isCheckingOut.value = true

                viewModel.checkoutAll(invoiceIds)
            })
        })

        // The attempt is logged before the message is set, and the outcome after it. A status that
        // is neither Success nor Error leaves the message unchanged, but the outcome is still
        // logged as failed.
        viewModel.checkoutStatus.observe(viewLifecycleOwner, ChangeObserver { status ->
            ifAnalyticsEnabled { analytics.setEvent(EVENT_INVOICE_PAYMENT, EVENT_PARAM_INVOICE_PAYMENT_ATTEMPT) }

            if (status is Status.Success) {
                viewModel.message.value = getString(R.string.invoice_notification_paid)
            } else if (status is Status.Error) {
                viewModel.message.value = status.message
            }

            ifAnalyticsEnabled {
                val eventParamStatus = if (status is Status.Success) EVENT_PARAM_INVOICE_PAYMENT_MAIN_SUCCESS
                else EVENT_PARAM_INVOICE_PAYMENT_MAIN_FAILED

                analytics.setEvent(EVENT_INVOICE_PAYMENT, eventParamStatus)
            }
            // Clears the chosen invoice once each checkout result has been handled.
            viewModel.invoiceCloudId.value = null
        })

        viewModel.navigateToPaymentMethods.observe(viewLifecycleOwner, ChangeObserver {
            findNavController().navigate(
                R.id.action_invoices_to_payment_methods,
                PaymentMethodsFragmentArgs.Builder(true).build().toBundle(),
                Builder().setPopUpTo(R.id.profileFragment, false).build()
            )
        })

        // Any error ends selection mode and turns select-all off.
        viewModel.errorEvent.observe(viewLifecycleOwner, ChangeObserver {
            viewModel.isSelectable.value = false
            viewModel.isSelectAll.value = false
        })

        viewModel.showConfirmDialog.observe(viewLifecycleOwner, ChangeObserver {
            // Only a true value opens the dialog. A missing card mask or sum goes into the message
            // as an empty string.
            if (it) {
                showConfirmationDialog(
                    viewModel.cardMask.value ?: "",
                    viewModel.selectedSum.value ?: ""
                ) { _, _ -> viewModel.confirmOrderPayment() }
            }
        })
        // Set true by the dialog's change button, this opens the pay screen with the card method.
        viewModel.paymentFlow.observe(viewLifecycleOwner, ChangeObserver {
            if (it) findNavController().navigate(
                InvoicesFragmentDirections.actionInvoicesToPay(InvoicePaymentMethod.CARD)
            )
        })
        // Only records the wallet change in analytics; the screen state is left alone.
        viewModel.selectedWallet.observe(viewLifecycleOwner, ChangeObserver {
            ifAnalyticsEnabled { analytics.setEvent(EVENT_INVOICES, EVENT_PARAM_PAYMENT_CHANGE_PAYMENT) }
        })
        viewModel.singleInvoicePaymentConfirmation.observe(viewLifecycleOwner, ChangeObserver { event ->
            showConfirmationDialog(event.cardMask, event.formattedCost) { _, _ ->
                viewModel.confirmInvoicePayment(event.invoiceId)
            }
        })
        // A checkout session opens the payment page; its result lets the payoff go on.
        viewModel._redirectUrl.observe(viewLifecycleOwner, ChangeObserver { url ->
            if (url != null) InvoiceEventHandler(this, 1).invoke(url)
        })
        // Registered on the activity's fragment manager but tied to this view's lifecycle, so
        // results under this key reach the view model only while the view exists. The status is
        // null when the bundle lacks the key.
        requireActivity().supportFragmentManager.setFragmentResultListener("InvoicePaymentWebRequest", viewLifecycleOwner) { _, result ->
            viewModel.onInvoicePaymentWebResult(result.getString("KEY_PAYMENT_WEB_FLOW_STATUS"))
        }
    }

    /**
     * The positive button runs the caller's callback: bulk payment calls confirmOrderPayment, and
     * a single invoice calls confirmInvoicePayment with its id. The message is formatted with the
     * card mask first, then the sum.
     */
    fun showConfirmationDialog(cardMask: String, selectedSum: String, confirmPayment: (DialogInterface, Int) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.profile_invoice_payment_message, cardMask, selectedSum))
            .setPositiveButton(R.string.profile_invoice_payment_confirm, confirmPayment)
            .setNeutralButton(R.string.profile_invoice_payment_change) { dialog, _ ->
                ifAnalyticsEnabled { analytics.setEvent(EVENT_INVOICES, EVENT_PARAM_INVOICE_BULK_PAYMENT_CHANGE) }
                // Setting this triggers the paymentFlow observer, which navigates to card payment.
                viewModel.paymentFlow.value = true
                dialog.dismiss()
            }
            .setNegativeButton(R.string.profile_invoice_payment_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }
}
