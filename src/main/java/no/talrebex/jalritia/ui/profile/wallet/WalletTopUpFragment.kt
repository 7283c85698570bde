package no.talrebex.jalritia.ui.profile.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
        viewModel.items.observe(viewLifecycleOwner) { items ->
            amounts.removeAllViews()
            items.forEachIndexed { position, item ->
                amounts.addView(Button(requireContext()).apply {
                    text = item.text
                    isSelected = item.isSelected
                    setOnClickListener { viewModel.selectItem(position) }
                })
            }
        }
        viewModel.canSubmit.observe(viewLifecycleOwner) { submit.isEnabled = it }
        submit.setOnClickListener { viewModel.submitAmount() }
    }
}
