/*
 * Renders the card banner and the wallet banner from two state LiveData, and turns their buttons
 * into view model calls launched in the view's lifecycle scope. A third stream of events either
 * opens the card provider's page as a dialog or shows a short toast. The page reports back through
 * a fragment result under the key it was handed. The rider's data is then reloaded, so the banners
 * reflect what the server holds.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.widget.Toast
import androidx.core.os.bundleOf
import app.wallet.BannerButtonAction
import app.wallet.OpenWebViewEvent
import app.wallet.ShowMessageEvent
import app.wallet.WalletAction
import app.wallet.WalletButtonAction
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpFragment
import ui.payment.PaymentWebFragment
import base.BaseFragment
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R

/** The payment card and wallet screen: the card banner with its actions, and the wallet banner. */
class PaymentMethodFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the view model outlives view re-creation but not the fragment.
     */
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
        val walletPrimary = view.findViewById<Button>(R.id.wallet_primary_button)
        val walletSecondary = view.findViewById<Button>(R.id.wallet_secondary_button)
        // The wallet's balance opens its transactions.
        walletTitle.setOnClickListener {
            (requireActivity() as ProfileActivity).replaceFragment(WalletTransactionsFragment(), "WalletTransactions")
        }

        // Listeners are set again on every state, so a click always acts on the latest state's
        // action.
        viewModel.paymentMethodState.observe(viewLifecycleOwner) { state ->
            cardTitle.text = state.title.resolve(requireContext())
            cardSubtitle.text = state.subtitle.resolve(requireContext())
            cardPrimary.setText(state.primaryButtonText)
            cardPrimary.isEnabled = state.primaryButtonEnabled
            cardPrimary.setOnClickListener { onCardAction(state.primaryButtonAction) }
            val secondaryText = state.secondaryButtonText
            val secondaryAction = state.secondaryButtonAction
            // The delete button shows only while the card may be removed.
            val showSecondary = secondaryText != null && secondaryAction != null && state.secondaryButtonEnabled
            cardSecondary.visibility = if (showSecondary) View.VISIBLE else View.GONE
            if (showSecondary) {
                // The non-null assertions hold because showSecondary has already checked both
                // values.
                cardSecondary.setText(secondaryText!!)
                cardSecondary.setOnClickListener { onCardAction(secondaryAction!!) }
            }
        }
        viewModel.walletState.observe(viewLifecycleOwner) { state ->
            walletTitle.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            // The subtitle follows the title, so the banner's text shows or hides as one.
            walletSubtitle.visibility = walletTitle.visibility
            walletTitle.text = state.title.resolve(requireContext())
            walletSubtitle.text = state.subtitle.resolve(requireContext())
            showWalletButton(walletPrimary, state.isVisible, state.primaryButtonText, state.primaryButtonAction, state.primaryButtonEnabled)
            showWalletButton(walletSecondary, state.isVisible, state.secondaryButtonText, state.secondaryButtonAction, state.secondaryButtonEnabled)
        }
        // Events of any other type match no branch and are ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                // Adding or replacing the card goes through the provider's page.
                is OpenWebViewEvent -> PaymentWebFragment().apply {
                    // The request key given here must equal the one the result listener below
                    // waits on, or the reload never runs.
                    arguments = bundleOf("ARG_WEB_URL" to event.redirectUrl, "ARG_REQUEST_KEY" to "PaymentMethodWebUpdateRequest")
                }.show(parentFragmentManager, "PaymentCardUpdateWeb")
                is ShowMessageEvent -> Toast.makeText(requireContext(), event.message.resolve(requireContext()), Toast.LENGTH_SHORT).show()
            }
        }
        // The page closed: the card as the server now holds it.
        parentFragmentManager.setFragmentResultListener("PaymentMethodWebUpdateRequest", viewLifecycleOwner) { _, _ ->
            viewLifecycleOwner.lifecycleScope.launch { viewModel.reloadUserData() }
        }
    }

    private fun showWalletButton(button: Button, visible: Boolean, text: Int?, action: WalletButtonAction?, enabled: Boolean) {
        // Shown only when the banner is visible and the button has both a non-zero text resource
        // and an action. For example, text 0 hides the button even on a visible banner.
        button.visibility = if (visible && text != null && text != 0 && action != null) View.VISIBLE else View.GONE
        // Returning early means the non-null assertions below run only after those checks have
        // passed.
        if (button.visibility != View.VISIBLE) return
        button.setText(text!!)
        button.isEnabled = enabled
        button.setOnClickListener { onWalletAction(action!!) }
    }

    private fun onWalletAction(action: WalletButtonAction) {
        // Any wallet action other than these three is ignored.
        when (action) {
            // Both casts need the host activity to be a ProfileActivity; any other host throws
            // ClassCastException.
            WalletAction.WALLET_TOP_UP -> (requireActivity() as ProfileActivity).replaceFragment(WalletTopUpFragment(), "WalletTopUp")
            // Enable and disable suspend in the view's lifecycle scope and stop if the view goes
            // away.
            WalletAction.WALLET_ENABLE -> viewLifecycleOwner.lifecycleScope.launch { viewModel.enableWallet() }
            WalletAction.WALLET_DISABLE -> viewLifecycleOwner.lifecycleScope.launch { viewModel.disableWallet() }
            else -> Unit
        }
    }

    private fun onCardAction(action: BannerButtonAction) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each branch suspends until its view model call ends, and leaving the screen cancels
            // it.
            when (action) {
                BannerButtonAction.AddPaymentMethod -> viewModel.addCard()
                BannerButtonAction.DeletePaymentMethod -> viewModel.removeCard()
                BannerButtonAction.ChangePaymentMethod -> viewModel.replaceCard()
            }
        }
    }
}
