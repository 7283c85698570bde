/*
 * Hosts the birth-date onboarding step, whose layout is data-bound to a fragment-scoped view
 * model. An activity-scoped view model shared by the onboarding steps receives this step's
 * validity and, whenever validity changes, a BirthYearInputUpdate. The binding exists only between
 * onCreateView and onDestroyView, so later code reaches it through a nullable reference.
 */
package onboarding.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.FragmentOnboardingProfileBirthDateBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import web.WebPageManager

/*
 * Represents a screen for user to enter date of birth.
 */
class OnboardingProfileBirthDateFragment :
    InjectableFragment(), OnboardingStep {

    private val birthDateViewModel: OnboardingProfileBirthDateViewModel by viewModels()
    /**
     * Scoped to the activity, so every fragment in it gets the same instance.
     */
    private val profileDataViewModel: OnboardingProfileDataViewModel by activityViewModels()
    @Inject
    lateinit var embeddedWebPages: WebPageManager

    private var binding: FragmentOnboardingProfileBirthDateBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingProfileBirthDateBinding.inflate(
            inflater, container, false
        ).apply {
            viewmodel = birthDateViewModel
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.privacyBlurbBirthDate?.bind(
            R.string.onboarding_birthday_privacy_blurb,
            embeddedWebPages.urlFor("/privacy-policy")
        )
        // Copies this step's validity into the shared model.
        birthDateViewModel.birthDateValidity.observe(viewLifecycleOwner) {
            profileDataViewModel.currentInputStateValidity.value = it
        }
        // The year goes to the shared view model, which saves it.
        birthDateViewModel.birthDateValidity.observe(viewLifecycleOwner) { valid ->
            val birthYear = birthDateViewModel.birthDate.value.orEmpty()
            // A null validity counts as invalid. An unset date is sent as empty text. isChanged
            // compares the text with the stored user's year of birth.
            profileDataViewModel.noteUserInputState(
                BirthYearInputUpdate(
                    valid == true,
                    birthYear != profileDataViewModel.userRepository.currentUser?.yearOfBirth,
                    birthYear,
                )
            )
        }
    }

    /**
     * Resets the entered birth date to empty text.
     */
    override fun clearBirthYear() {
        birthDateViewModel.birthDate.value = ""
    }

}
