package no.talrebex.jalritia.ui.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.wallet.BannerButtonAction
import base.BaseFragment
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R

/** The payment card and wallet screen: the card banner with its actions, and the wallet banner. */
class PaymentMethodFragment : BaseFragment() {

    private val viewModel: PaymentMethodViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cardTitle = view.findViewById<TextView>(R.id.card_title)
        val cardSubtitle = view.findViewById<TextView>(R.id.card_subtitle)
        val cardPrimary = view.findViewById<Button>(R.id.card_primary_button)
        val cardSecondary = view.findViewById<Button>(R.id.card_secondary_button)
        val walletTitle = view.findViewById<TextView>(R.id.wallet_title)
        val walletSubtitle = view.findViewById<TextView>(R.id.wallet_subtitle)

        viewModel.paymentMethodState.observe(viewLifecycleOwner) { state ->
            cardTitle.text = state.title.resolve(requireContext())
            cardSubtitle.text = state.subtitle.resolve(requireContext())
            cardPrimary.setText(state.primaryButtonText)
            cardPrimary.isEnabled = state.primaryButtonEnabled
            cardPrimary.setOnClickListener { onCardAction(state.primaryButtonAction) }
            val secondaryText = state.secondaryButtonText
            val secondaryAction = state.secondaryButtonAction
            cardSecondary.visibility = if (secondaryText != null && secondaryAction != null) View.VISIBLE else View.GONE
            if (secondaryText != null && secondaryAction != null) {
                cardSecondary.setText(secondaryText)
                cardSecondary.isEnabled = state.secondaryButtonEnabled
                cardSecondary.setOnClickListener { onCardAction(secondaryAction) }
            }
        }
        viewModel.walletState.observe(viewLifecycleOwner) { state ->
            walletTitle.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            walletSubtitle.visibility = walletTitle.visibility
            walletTitle.text = state.title.resolve(requireContext())
            walletSubtitle.text = state.subtitle.resolve(requireContext())
        }
    }

    private fun onCardAction(action: BannerButtonAction) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (action) {
                BannerButtonAction.AddPaymentMethod -> viewModel.addCard()
                BannerButtonAction.DeletePaymentMethod -> viewModel.removeCard()
                BannerButtonAction.ChangePaymentMethod -> viewModel.replaceCard()
            }
        }
    }
}
