/*
 * Postal code step of onboarding. The layout is bound to a fragment-scoped postal code view model.
 * Each change of its isPostalCodeValid LiveData is reported to the activity-scoped profile data
 * view model. The second observer builds a PostalCodeInputUpdate from the validity flag, the
 * current code and a comparison with the signed-in user's stored postal code. clearInput sets the
 * code to an empty string. Binding lifetime and privacy blurb handling follow the name step.
 */
package onboarding.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.OnboardingProfilePostalCodeBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel
import web.WebPages

/**
 * Onboarding step where the user enters a postal code.
 */
@AndroidEntryPoint
class OnboardingProfilePostalCodeFragment : InjectablePostalCodeFragment(), OnboardingStep {

    @Inject
    lateinit var embeddedWebPages: WebPages

    private val postalCodeViewModel: OnboardingProfilePostalCodeViewModel by viewModels()
    private val dataViewModel: OnboardingProfileDataViewModel by activityViewModels()

    /**
     * The binding exists only between onCreateView and onDestroyView; it is nulled there so the
     * destroyed view is not retained.
     */
    private var binding: OnboardingProfilePostalCodeBinding? = null

    override fun clearInput() {
        postalCodeViewModel.postalCode.value = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingProfilePostalCodeBinding.inflate(inflater, container, false).apply {
            viewModel = postalCodeViewModel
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

        binding?.privacyBlurb?.bind(R.string.onboarding_profile_input_postal_code_privacy_policy, embeddedWebPages.url("/privacy-policy"))

        // Both observers use viewLifecycleOwner and stop when the view is destroyed.
        postalCodeViewModel.isPostalCodeValid.observe(viewLifecycleOwner) {
            dataViewModel.noteUserInputState(it)
        }
        // The code goes to the shared view model, which saves it.
        postalCodeViewModel.isPostalCodeValid.observe(viewLifecycleOwner) { valid ->
            val postalCode = postalCodeViewModel.postalCode.value.orEmpty()
            // A null validity counts as invalid. A null code becomes "". With no current user, any
            // code counts as changed. Example: the user has "0150" stored and enters "0150", so
            // isChanged is false.
            dataViewModel.noteUserInputState(
                PostalCodeInputUpdate(
                    valid == true,
                    postalCode != dataViewModel.userRepository.currentUser?.postalCode,
                    postalCode,
                )
            )
        }
    }
}
