/*
 * Renders the view model's subscription info into four text views and closes when the view model
 * asks. Every text and visibility is refreshed on each emission, and each view's visibility comes
 * from its own flag.
 */
package no.talrebex.jalritia.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import base.BaseFragment
import no.talrebex.jalritia.R

/** The current subscription screen: its title, lines and renewal note. */
class CurrentSubscriptionFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so another fragment's CurrentSubscriptionViewModel is a separate
     * instance.
     */
    private val viewModel: CurrentSubscriptionViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_current_subscription, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.subscription_title)
        val line1 = view.findViewById<TextView>(R.id.subscription_line1)
        val line2 = view.findViewById<TextView>(R.id.subscription_line2)
        val renewalNote = view.findViewById<TextView>(R.id.subscription_renewal_note)
        // Each emission sets all four texts and visibilities. A hidden view is GONE, so it takes
        // no space in the layout.
        viewModel.subscriptionInfo.observe(viewLifecycleOwner) { info ->
            val context = requireContext()
            // The text is resolved even while the view is hidden, so it is already current if a
            // later emission shows the view.
            title.text = info.titleText.resolve(context)
            title.visibility = if (info.hasTitle) View.VISIBLE else View.GONE
            line1.text = info.line1.resolve(context)
            line1.visibility = if (info.hasLineOne) View.VISIBLE else View.GONE
            line2.text = info.line2.resolve(context)
            line2.visibility = if (info.hasLineTwo) View.VISIBLE else View.GONE
            renewalNote.text = info.renewalNote.resolve(context)
            renewalNote.visibility = if (info.hasRenewalNote) View.VISIBLE else View.GONE
        }
        // close is inherited from BaseFragment.
        viewModel.closeEvent.observe(viewLifecycleOwner) { close() }
    }
}
