/*
 * Wires the orders tab to its view model: the list, the summary label and the pay button each
 * follow one LiveData. A tap on pay runs payOffUnpaidOrders in the view's coroutine scope, and
 * both error events end in a long toast.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallet.OrderHistoryAdapter
import app.wallet.appCurrencyFormatter
import base.BaseFragment
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R

/** The orders tab: the rider's orders with their receipts, and paying off the unpaid ones. */
class OrdersFragment : BaseFragment() {

    private val viewModel: OrdersInfoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_orders, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Completed orders open their receipt.
        val rows = OrderHistoryAdapter(appCurrencyFormatter(requireActivity()), this)
        view.findViewById<RecyclerView>(R.id.orders_list).apply { layoutManager = LinearLayoutManager(context); adapter = rows }
        val summary = view.findViewById<TextView>(R.id.orders_summary)
        val pay = view.findViewById<View>(R.id.orders_pay_button)
        viewModel.orders.observe(viewLifecycleOwner) { rows.submitList(it) }
        // The label is resolved against the current context each time it changes.
        viewModel.paymentButtonLabel.observe(viewLifecycleOwner) { summary.text = it.resolve(requireContext()) }
        // Visibility and enablement come from separate streams, so the button can show yet stay
        // disabled.
        viewModel.showPaymentAction.observe(viewLifecycleOwner) { pay.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.isPaymentButtonEnabled.observe(viewLifecycleOwner) { pay.isEnabled = it }
        // Launched in the view's lifecycle scope, so the pay-off call is cancelled if the view is
        // destroyed before it ends.
        pay.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { viewModel.payOffUnpaidOrders() } }
        // A failed pay-off tells why: a text of the app's or the server's own.
        viewModel.errorResourceEvent.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        // Toast.makeText has overloads for a string resource id and for text, so the two events
        // show the same way.
        viewModel.errorMessageEvent.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
    }
}
