/*
 * Lists the wallet's transactions as plain text rows and shows each error event as a long toast.
 * Each new list clears the container and adds one TextView per item.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.R

/** The wallet's transactions: one row each, its title, description and amount as the mapper writes them. */
class WalletTransactionsFragment : BaseFragment() {

    private val viewModel: WalletTransactionsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_transactions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.wallet_transactions_list)
        viewModel.errorMessageEvent.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        viewModel.transactions.observe(viewLifecycleOwner) { items ->
            list.removeAllViews()
            items.forEach { item ->
                list.addView(TextView(requireContext()).apply {
                    // Blank parts are dropped before joining, so a row with a blank description
                    // reads as the title, a line break and the formatted cost.
                    text = listOf(item.title.resolve(context), item.description.resolve(context), item.formattedCost)
                        .filter { it.isNotBlank() }.joinToString("\n")
                })
            }
        }
    }
}
