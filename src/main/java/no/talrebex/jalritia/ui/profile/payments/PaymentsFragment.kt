/*
 * Hosts two tabs in a child container, swapping in a new orders or invoices fragment on each tab
 * tap.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.wallet.InvoicesFragment
import base.BaseFragment
import no.talrebex.jalritia.R

/**
 * The payments screen: the orders tab and the invoices tab; ARG_PREFERRED_TAB ("Orders" or
 * "Invoices") picks the first one shown.
 */
class PaymentsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tab_orders).setOnClickListener { showTab(OrdersFragment()) }
        view.findViewById<View>(R.id.tab_invoices).setOnClickListener { showTab(InvoicesFragment()) }
        // On re-creation the child fragment manager restores the shown tab itself, so the
        // preferred tab is placed only on first creation.
        if (savedInstanceState == null) {
            val preferred = arguments?.getString("ARG_PREFERRED_TAB")
            // Any value other than "Invoices", including none at all, opens the orders tab.
            showTab(if (preferred == "Invoices") InvoicesFragment() else OrdersFragment())
        }
    }

    private fun showTab(fragment: Fragment) {
        childFragmentManager.commit {
            // Replaces without a back stack: each tap drops the old tab, so Back does not step
            // between tabs.
            replace(R.id.payments_tab_container, fragment)
        }
    }
}
