/*
 * Builds the subscription card with data binding and routes each of the view model's open events
 * to SubscriptionCardActions with a fixed kind number. Error texts are shown as toasts. The
 * rider's subscription flows from userLiveData into showSubscription, and the resulting viewState
 * is mapped to subscriptionInfo for the layout. Buying a product leaves for OnboardingActivity in
 * product-selection mode.
 */
package no.talrebex.jalritia.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.databinding.SubscriptionBinding
import app.profile.ui.SubscriptionCardActions
import app.profile.ui.toSubscriptionInfo
import base.BaseFragment
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

/**
 * The current-subscription card: its lines, the renewal link, the sponsor logo, and the dialogs
 * its actions open (SubscriptionCardActions).
 */
class SubscriptionCardFragment : BaseFragment() {

    /**
     * Scoped to this fragment and handed to the layout through binding.viewModel.
     */
    val viewModel: CurrentSubscriptionViewModel by viewModels()

    /**
     * Held only while the view exists, and cleared in onDestroyView so the fragment keeps no
     * destroyed views.
     */
    private var binding: SubscriptionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SubscriptionBinding(inflater.inflate(R.layout.subscription_card, container, false))
        binding.viewModel = viewModel
        // Gives data binding the view's lifecycle, so LiveData in the layout updates only while
        // the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super, so nothing reaches the views during teardown.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buy event carries Unit; a failed renewal change sends its error text on the same event.
        viewModel.openTripsEvent.observe(viewLifecycleOwner) {
            // Example: an error TextWithFormat shows a toast, while Unit goes to action kind 0.
            if (it is TextWithFormat) {
                Toast.makeText(requireContext(), it.resolve(requireContext()), Toast.LENGTH_LONG).show()
            } else {
                SubscriptionCardActions(this, 0)(it)
            }
        }
        // Each event goes to a fresh SubscriptionCardActions with its own kind number.
        viewModel.openRenewEvent.observe(viewLifecycleOwner) { SubscriptionCardActions(this, 1)(it) }
        viewModel.openInvoiceEvent.observe(viewLifecycleOwner) { SubscriptionCardActions(this, 2)(it) }
        viewModel.openCancelEvent.observe(viewLifecycleOwner) { SubscriptionCardActions(this, 3)(it) }
        viewModel.openPaymentEvent.observe(viewLifecycleOwner) { SubscriptionCardActions(this, 4)(it) }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it.resolve(requireContext()), Toast.LENGTH_LONG).show()
        }
        // The card follows the rider's subscription, and the state a cancel leaves.
        viewModel.userLiveData.observe(viewLifecycleOwner) { viewModel.showSubscription(it?.subscription) }
        // Each viewState replaces subscriptionInfo as a whole with the mapped value.
        viewModel.viewState.observe(viewLifecycleOwner) { viewModel.subscriptionInfo.value = it.toSubscriptionInfo() }
        // The renewal link shows while there is a subscription to renew; a cancel hides it.
        viewModel.expanded.observe(viewLifecycleOwner) { viewModel._subscriptionInfo.value = viewModel._subscriptionInfo.value!!.copy(isEnabled = it) }
    }

    /** Opens the product list, as the main screen's cross-sell does: onboarding as an existing rider. */
    fun showPurchaseSheet() {
        // Opens onboarding for an existing rider in product selection. Both extra keys must match
        // the names OnboardingActivity reads.
        startActivity(Intent(requireContext(), OnboardingActivity::class.java)
            .putExtra("key_is_new_user", false)
            .putExtra("key_is_product_selection", true))
    }
}
