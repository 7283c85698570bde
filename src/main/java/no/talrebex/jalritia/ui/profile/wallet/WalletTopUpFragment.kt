/*
 * Drives the top-up screen from its view model. The amount buttons and validation text follow the
 * items list, typing updates the custom item, and the submit button follows canSubmit. The payment
 * sheet's selection is read from a shared payments view model and cleared once taken. When the
 * payment page returns, the suspended payment held in webPaymentContinuation is resumed or failed
 * according to the status the page reports.
 */
package no.talrebex.jalritia.ui.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import paymentui.CustomAmountItem
import webflow.PaymentWebFlowStatus
import paymentui.WalletTopUpObserver
import paymentui.paymentsViewModel
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.R

/** The wallet top-up screen: the amounts to pick from and the submit button. */
class WalletTopUpFragment : BaseFragment() {

    private val viewModel: WalletTopUpViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_top_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val amounts = view.findViewById<LinearLayout>(R.id.amount_items)
        val submit = view.findViewById<Button>(R.id.top_up_submit)
        val customAmount = view.findViewById<EditText>(R.id.top_up_custom_amount_input)
        val validation = view.findViewById<TextView>(R.id.top_up_validation_message)
        // The typed amount is the custom item's (list position 0); choosing it runs the limits again.
        customAmount.doAfterTextChanged { text ->
            (viewModel.items.value?.firstOrNull { it is CustomAmountItem })?.amount = text?.toString()?.toDoubleOrNull() ?: 0.0
            viewModel.selectItem(0)
        }
        viewModel.items.observe(viewLifecycleOwner) { items ->
            amounts.removeAllViews()
            // A null message, or no custom item at all, clears the text.
            validation.text = (items.firstOrNull { it is CustomAmountItem } as CustomAmountItem?)?.validationMessage
            items.forEachIndexed { position, item ->
                if (item is CustomAmountItem) return@forEachIndexed
                amounts.addView(Button(requireContext()).apply {
                    text = item.text
                    isSelected = item.isSelected
                    // position also counts the skipped custom item, so it matches the view model's
                    // list index.
                    setOnClickListener { viewModel.selectItem(position) }
                })
            }
        }
        viewModel.canSubmit.observe(viewLifecycleOwner) { submit.isEnabled = it }
        submit.setOnClickListener { viewModel.submitAmount() }
        // The payment page, errors and the success screen.
        viewModel.events.observe(viewLifecycleOwner) { WalletTopUpObserver(this, 4)(it) }
        // The ways to pay of the top-up order, in the payment sheet; the one picked pays it.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { WalletTopUpObserver(this, 2)(it) }
        val picked = paymentsViewModel.value.selectedPaymentMethod
        picked.observe(viewLifecycleOwner) { type ->
            type ?: return@observe
            // Cleared before use, so a selection is acted on once and not again when the value is
            // delivered anew, such as after the view is rebuilt. The null emitted by the clearing
            // is skipped above.
            picked.value = null
            WalletTopUpObserver(this, 3)(type)
        }
        // The payment page closed: the suspended payment goes on, or ends with how the page ended.
        parentFragmentManager.setFragmentResultListener("PaymentWebRequest", viewLifecycleOwner) { _, result ->
            val continuation = viewModel.webPaymentContinuation ?: return@setFragmentResultListener
            // Taken and cleared first, so a second result cannot resume the same continuation,
            // which would throw.
            viewModel.webPaymentContinuation = null
            // A missing or unknown status counts as cancelled by the rider.
            when (result.getString("KEY_PAYMENT_WEB_FLOW_STATUS")) {
                PaymentWebFlowStatus.SUCCEEDED.name -> continuation.resume()
                PaymentWebFlowStatus.CANCELLED_IN_WEB.name -> continuation.fail(PaymentFlowCancelledInWeb())
                PaymentWebFlowStatus.FAILED.name -> continuation.fail(PaymentWebFlowFailed())
                else -> continuation.fail(PaymentFlowCancelledByUser())
            }
        }
    }
}
