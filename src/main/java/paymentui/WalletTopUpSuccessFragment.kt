/*
 * A screen that inflates the success layout and binds one TextView to the balance from the view
 * model's mappedUser.
 */
package paymentui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel

/** The wallet top-up success screen: the wallet's new balance. */
class WalletTopUpSuccessFragment : BaseFragment() {

    /**
     * The view model is scoped to this fragment and is kept across configuration changes.
     */
    private val viewModel: WalletTopUpSuccessViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wallet_top_up_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val balance = view.findViewById<TextView>(R.id.wallet_balance)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the captured TextView is never updated after that.
        viewModel.mappedUser.observe(viewLifecycleOwner) { balance.text = it.balance }
    }
}
