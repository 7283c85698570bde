/*
 * Lets the user pick a gender for the profile step and forwards the choice to the activity-scoped
 * profile data view model. The step's own view model holds the selection, and a non-null label
 * marks the step as complete for the host. Each selection is sent as a GenderInputUpdate, which
 * treats UNKNOWN as no answer and compares the choice with the stored user's gender to flag a
 * change. The privacy link is underlined and the blurb links to the privacy-policy page.
 */
package onboarding.profile

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.FragmentProfileGenderBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel
import web.SessionStore

class ProfileGenderFragment : ProfileGenderFragmentBase(), DialogButtonListener {

    private val genderViewModel by viewModels<OnboardingProfileGenderViewModel>()
    private val profileDataViewModel by activityViewModels<OnboardingProfileDataViewModel>()
    private var binding: FragmentProfileGenderBinding? = null
    @Inject
    lateinit var embeddedWebPages: SessionStore

    /**
     * Clearing means selecting UNKNOWN, which the update below reports as not valid.
     */
    override fun clearInput() {
        genderViewModel.selectGender(MemberGender.UNKNOWN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileGenderBinding.inflate(inflater, container, false).apply {
            viewModel = genderViewModel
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

        binding?.apply {
            // OR-ing the flag keeps the existing paint flags and only adds underlining.
            privacyLink.paintFlags = privacyLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            privacyBlurb.bind(R.string.privacy_blurb_gender_text, embeddedWebPages.uriFor("/privacy-policy"))
        }

        // Validity here is whether a label exists, separate from the UNKNOWN test below; for
        // example, with no current user the stored gender is null, so choosing UNKNOWN sends valid
        // false and changed true.
        genderViewModel.selectedGenderLabel.observe(viewLifecycleOwner) {
            profileDataViewModel.setState(it != null)
        }
        // The chosen gender goes to the shared view model, which saves it.
        genderViewModel.selectedGender.observe(viewLifecycleOwner) { gender ->
            profileDataViewModel.noteUserInputState(
                GenderInputUpdate(
                    gender != MemberGender.UNKNOWN,
                    gender != profileDataViewModel.userRepository.currentUser?.gender,
                    gender,
                )
            )
        }
    }

}
