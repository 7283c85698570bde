/*
 * Collects an email address and two consent flags for the profile step and mirrors them into the
 * activity-scoped profile data view model. The step's own view model holds the form. Its validity
 * drives the host through setState, and each change in validity or either consent sends a full
 * EmailInputUpdate snapshot. The privacy blurb links to a privacy-policy page resolved through the
 * injected session store.
 */
package onboarding.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.FragmentProfileEmailBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel
import web.SessionStore

class ProfileEmailFragment : ProfileEmailFragmentBase(), DialogButtonListener {

    /**
     * Scoped to this fragment, unlike the shared model, so each new step instance starts with its
     * own form state.
     */
    private val emailViewModel by viewModels<OnboardingProfileEmailViewModel>()
    private val profileDataViewModel by activityViewModels<OnboardingProfileDataViewModel>()
    private var binding: FragmentProfileEmailBinding? = null
    /**
     * Field-injected; it must be set before onViewCreated reads it for the privacy link.
     */
    @Inject
    lateinit var embeddedWebPages: SessionStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileEmailBinding.inflate(inflater, container, false).apply {
            viewModel = emailViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emailViewModel.isFormValid.observe(viewLifecycleOwner) {
            profileDataViewModel.setState(it)
        }
        // The address and both consents go to the shared view model, which saves them.
        emailViewModel.isFormValid.observe(viewLifecycleOwner) { noteEmailInput() }
        // The address itself is not observed, so edits are reported only when isFormValid emits.
        emailViewModel.isEmailConsentChecked.observe(viewLifecycleOwner) { noteEmailInput() }
        emailViewModel.isPromotionsConsentChecked.observe(viewLifecycleOwner) { noteEmailInput() }
        binding?.privacyBlurb?.bind(R.string.privacy_blurb_text, embeddedWebPages.uriFor("/privacy-policy"))
    }

    /**
     * Resets only the address; both consent flags keep their values.
     */
    override fun clearInput() {
        emailViewModel.email.value = ""
    }

    /**
     * Builds the snapshot from the current value of every field, not just the one that changed;
     * null LiveData values become false or an empty string.
     */
    private fun noteEmailInput() {
        profileDataViewModel.noteUserInputState(
            EmailInputUpdate(
                emailViewModel.isFormValid.value == true,
                emailViewModel.hasUnsavedChanges(),
                emailViewModel.email.value.orEmpty(),
                emailViewModel.isEmailConsentChecked.value == true,
                emailViewModel.isPromotionsConsentChecked.value == true,
            )
        )
    }
}
