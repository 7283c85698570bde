/*
 * Builds the onboarding welcome screen: it inflates the data-bound layout, fills in the greeting
 * text and adds an info icon to the demo button. It then reacts to the welcome view model. Errors
 * appear as a snackbar. A COMPLETED or CANCEL navigation event sends the rider on to the profile
 * step, and only COMPLETED first records onboarding as done in the session store. Each time the
 * view is created, the onboarding flag is invalidated in the background.
 */
package app.jalritia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import no.talrebex.jalritia.R
import androidx.lifecycle.Observer as FunctionObserver
import app.databinding.OnboardingFragmentBinding
import app.currency.DrawableGravity
import app.currency.setCompoundDrawablesByState
import app.currency.ImageSize
import app.jalritia.ui.ColorStates
import app.jalritia.ui.Drawables
import app.jalritia.ui.OnboardingSessionStore as SessionStore
import app.currency.CompoundDrawable as r_2
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeNavigation.CANCEL
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeNavigation.COMPLETED
import onboarding.nav.ProfileFragment

class OnboardingFragment : BaseBindingFragment() {

    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    /**
     * The owner is the parent fragment when there is one, so the parent and this screen share one
     * welcome view model and see the same events.
     */
    private val welcomeViewModel by viewModels<WelcomeViewModel>(
        ownerProducer = { parentFragment ?: this }
    )

    @Inject
    lateinit var sessionStore: SessionStore

    /**
     * This is set when the view is inflated and cleared before the view is destroyed, so the view
     * is not held after that; uses go through null checks.
     */
    private var binding: OnboardingFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return OnboardingFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = onboardingViewModel
            welcomeViewModel = this@OnboardingFragment.welcomeViewModel
            lifecycleOwner = viewLifecycleOwner
            binding = this
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app name is fetched separately and passed as the format argument of the greeting
        // string.
        val oslobikes = view.context.getString(R.string.oslobikes)
        binding?.oslobikes?.text = view.context.getString(R.string.welcome_to_oslobikes, oslobikes)

        Drawables.get(view.context, R.drawable.ic_info_24dp)?.let {
            // The icon height is fixed to the standard button height and its width keeps the
            // drawable's aspect ratio: a 24x24 drawable with size 48 gives 48x48, and a 32x24
            // drawable gives 64x48. The !! throws if no white color state is returned.
            val size = view.context.resources.getDimensionPixelSize(R.dimen.dimen_button_height_standard)
            val buttonIcon = r_2(
                it,
                ImageSize((size * (it.intrinsicWidth.toDouble() / it.intrinsicHeight)).roundToInt(), size),
                ColorStates.get(R.color.white, view.context)!!,
                DrawableGravity.START
            )
            binding?.demoRent?.setCompoundDrawablesByState(buttonIcon)
        }

        welcomeViewModel.nativeClient.observe(
            viewLifecycleOwner,
            FunctionObserver { apiError ->
                val message = requireContext().getString(R.string.redirect_error_body)
                // When the error has a reason code, it is appended to the message through the
                // format string; otherwise the bare message is shown.
                val reasonCode = apiError.reasonCode
                if (reasonCode != null) {
                    requireView().showErrorSnackbar(requireContext().getString(R.string.error_message_format, message, reasonCode))
                } else {
                    requireView().showErrorSnackbar(message)
                }
            }
        )

        welcomeViewModel.navigationEvent.observe(
            viewLifecycleOwner,
            FunctionObserver { event ->
                when (event) {
                    // Completion is stored before navigating, inside the same coroutine; on
                    // cancel, nothing is stored.
                    COMPLETED -> lifecycleScope.launch {
                        sessionStore.setOnboardingComplete()
                        onDemoComplete()
                    }

                    CANCEL -> lifecycleScope.launch { onDemoComplete() }
                }
            }
        )

        // This runs on every view creation, in the fragment's lifecycleScope rather than the
        // view's.
        lifecycleScope.launch {
            sessionStore.invalidateOnboardingFlag()
        }
    }

    /** The welcome is done: the rider signs in with the phone number. */
    private fun onDemoComplete() {
        // The event is set on the activity-scoped view model, so whatever observes it there
        // carries out the navigation.
        onboardingViewModel.navigationEvents.value = ProfileFragment
    }
}
