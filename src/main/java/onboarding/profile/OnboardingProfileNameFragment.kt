/*
 * Name step of onboarding. The layout is bound to a fragment-scoped name view model. Every
 * fullName update is forwarded to the activity-scoped profile data view model, where it counts as
 * this step's input state. A privacy blurb links to the privacy-policy page. clearInput resets
 * both name fields to empty strings, which the observers then report as invalid input.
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
import app.databinding.OnboardingProfileNameBinding
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel
import web.WebPages

/**
 * Onboarding step where the user enters first and last name.
 */
@AndroidEntryPoint
class OnboardingProfileNameFragment : InjectableNameFragment(), OnboardingStep {

    @Inject
    lateinit var embeddedWebPages: WebPages

    /**
     * The name view model lives with this fragment. The data view model is shared with every step
     * hosted by the same activity.
     */
    private val nameViewModel: OnboardingProfileNameViewModel by viewModels()
    private val dataViewModel: OnboardingProfileDataViewModel by activityViewModels()

    /**
     * The binding is held only while the view exists. onDestroyView drops it because the fragment
     * can outlive its view.
     */
    private var binding: OnboardingProfileNameBinding? = null

    override fun clearInput() {
        nameViewModel.firstName.value = ""
        nameViewModel.lastName.value = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingProfileNameBinding.inflate(inflater, container, false).apply {
            viewModel = nameViewModel
            // Setting the lifecycle owner lets the layout's data bindings observe LiveData in the
            // view model.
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

        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        nameViewModel.fullName.observe(viewLifecycleOwner) { name ->
            dataViewModel.noteUserInputState(name)
        }

        // The null-safe call leaves the blurb unbound if no binding exists.
        binding?.privacyBlurb?.bind(R.string.onboarding_profile_validation_privacy_policy, embeddedWebPages.url("/privacy-policy"))
    }
}
