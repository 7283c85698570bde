/*
 * Shows the updated-terms screen through a data binding tied to a fragment-scoped
 * TermsUpdatedViewModel. After the view is created, it finds two link phrases inside the terms
 * text and attaches an ExtraTimeAction span to each one it finds. It also observes the view
 * model's events. A navigation event is forwarded to the activity-scoped OnboardingViewModel, and
 * an error event is shown as a long toast. The binding reference lives only between onCreateView
 * and onDestroyView.
 */
package app.terms

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.TermsUpdatedBinding
import javax.inject.Inject
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel
import session.SessionStore

class TermsUpdatedFragment : BaseFragment() {

    @Inject
    lateinit var sessionStore: SessionStore

    /**
     * Activity-scoped, so this is the same instance the hosting activity and its other fragments
     * get.
     */
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    /**
     * Fragment-scoped, so its state lasts only as long as this fragment.
     */
    private val termsViewModel by viewModels<TermsUpdatedViewModel>()

    /**
     * Non-null only while the view exists, which is why later uses go through safe calls.
     */
    private var termsBinding: TermsUpdatedBinding? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TermsUpdatedBinding.inflate(inflater, container, false)

        binding.viewModel = termsViewModel
        // Using the view lifecycle lets bound expressions follow view model changes only while
        // this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        termsBinding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to views that are being
        // destroyed.
        termsBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add links to the terms text
        val termsFullText = getString(no.talrebex.jalritia.R.string.onboarding_terms)
        val termsLinkText = getString(no.talrebex.jalritia.R.string.onboarding_terms_link)
        val withdrawalLinkText = getString(no.talrebex.jalritia.R.string.onboarding_terms_withdrawal_agreement_link)

        // -1 when the link text is not part of the full text
        val termsLinkStartIndex = termsFullText.indexOfAny(listOf(termsLinkText))
        // The end index is exclusive: a link text of length 5 found at index 10 gives a span from
        // 10 to 15.
        val termsLinkEndIndex = if (termsLinkStartIndex == -1) -1 else termsLinkStartIndex + termsLinkText.length
        val withdrawalLinkStartIndex = termsFullText.indexOfAny(listOf(withdrawalLinkText))
        val withdrawalLinkEndIndex = if (withdrawalLinkStartIndex == -1) -1 else withdrawalLinkStartIndex + withdrawalLinkText.length

        val showTermsDocuments = ExtraTimeAction(this, termsLinkText, 1)
        val showWithdrawalDocuments = ExtraTimeAction(this, withdrawalLinkText, 0)

        // A link phrase missing from the full text gets no span, and that part of the text stays
        // plain.
        val termsFullTextWithLinks = SpannableString(termsFullText).apply {
            if (termsLinkStartIndex != -1 && termsLinkEndIndex <= termsFullText.length) {
                setSpan(
                    showTermsDocuments,
                    termsLinkStartIndex, termsLinkEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (withdrawalLinkStartIndex != -1 && withdrawalLinkEndIndex <= termsFullText.length) {
                setSpan(
                    showWithdrawalDocuments,
                    withdrawalLinkStartIndex, withdrawalLinkEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        termsBinding?.termsUpdatedTextView?.apply {
            text = termsFullTextWithLinks
            // LinkMovementMethod makes the text view pass taps on its text to clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }


        // Navigate
        termsViewModel.navigateEvents.observe(viewLifecycleOwner) {
            // The event's value is ignored, so any emission moves onboarding past the terms step.
            onboardingViewModel.onTermsAccepted()
        }

        // Display errors
        termsViewModel.errorEvents.observe(viewLifecycleOwner) {
            // resolve turns the TextWithFormat into displayable text using the current context.
            android.widget.Toast.makeText(requireContext(), it.resolve(requireContext()), android.widget.Toast.LENGTH_LONG).show()
        }
    }
}
