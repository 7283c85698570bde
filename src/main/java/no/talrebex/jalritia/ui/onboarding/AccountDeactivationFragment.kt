/*
 * Binds six view-model texts to the deactivation screen. It leaves the onboarding activity by
 * finishing it, either from the primary button or on the view model's close event. The secondary
 * button cancels the deletion on the server, then asks the shared onboarding view model to check
 * the existing user again. Failures there show a generic error toast and leave the screen as it
 * was.
 */
package no.talrebex.jalritia.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import android.widget.Toast
import app.area.UserRepository
import kotlinx.coroutines.launch
import timber.log.Timber
import base.BaseFragment
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.deactivate.AccountDeactivationViewModel

/**
 * The deactivated (or suspended) account screen: the texts for the source of the rider's deletion
 * request. Cancel withdraws the deletion request on the server and the onboarding goes on; the
 * primary button keeps it and leaves the onboarding.
 */
class AccountDeactivationFragment : BaseFragment() {

    /**
     * Scoped to this fragment but built with the activity's default factory, so the activity's
     * factory settings apply.
     */
    private val viewModel: AccountDeactivationViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }
    /**
     * Shared with the activity and its other fragments, so checkExistingUser acts on the flow they
     * observe.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()

    /**
     * Read from the App instance on each access; requireActivity throws if the fragment is not
     * attached.
     */
    private val userRepository: UserRepository
        get() = (requireActivity().application as no.talrebex.jalritia.App).userRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_deactivation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(viewModel.titleText, view.findViewById(R.id.deactivation_title))
        show(viewModel.bodyText, view.findViewById(R.id.deactivation_body))
        show(viewModel.noteText, view.findViewById(R.id.deactivation_note))
        show(viewModel.footerText, view.findViewById(R.id.deactivation_footer))
        show(viewModel.primaryButtonText, view.findViewById(R.id.deactivation_primary_button))
        // The secondary button is kept in a variable because it gets both its text and the cancel
        // listener.
        val secondary = view.findViewById<TextView>(R.id.deactivation_secondary_button)
        show(viewModel.secondaryButtonText, secondary)
        // Finishing keeps the deletion request, since nothing is sent to the server.
        view.findViewById<TextView>(R.id.deactivation_primary_button).setOnClickListener { requireActivity().finish() }
        secondary.setOnClickListener { cancelDeletion() }
        // The view model can also close the screen; its event ends the activity just as the
        // primary button does.
        viewModel.closeEvent.observe(viewLifecycleOwner) { requireActivity().finish() }
    }

    private fun show(text: LiveData<TextWithFormat>, view: TextView) {
        // Bound to the view's lifecycle, so the observers go away with the view. Each text is
        // resolved against the view's context.
        text.observe(viewLifecycleOwner) { view.text = it.resolve(view.context) }
    }

    private fun cancelDeletion() {
        // lifecycleScope follows the fragment, not its view, and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            try {
                // checkExistingUser runs only after the server call succeeded and the returned
                // rider was stored as the current user.
                userRepository.cancelUserDeletion()
                onboardingViewModel.checkExistingUser()
            } catch (e: Exception) {
                // A failed cancel is logged and shown as a toast, and the onboarding does not move
                // on.
                Timber.e(e, "Cancelling the account deletion failed")
                Toast.makeText(requireContext(), R.string.error_unknown, Toast.LENGTH_LONG).show()
            }
        }
    }
}
