/*
 * Shows the SMS code screen, bound to its view model through data binding, and toasts each error.
 * On success it hands control to the shared onboarding view model, which checks a new or an
 * existing rider.
 */
package app.phoneauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import base.BaseFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.FragmentSmsOtpAuthBinding
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

/**
 * The SMS code screen: the rider enters the code sent to the phone number; once it is verified
 * the onboarding goes on as for a new or an existing rider.
 */
class SmsOtpAuthFragment : BaseFragment() {

    /**
     * The view model belongs to this fragment but is built by the activity's default factory.
     */
    private val viewModel: SmsOtpAuthViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()

    /**
     * Held only between onCreateView and onDestroyView, so the fragment never keeps a destroyed
     * view.
     */
    private var binding: FragmentSmsOtpAuthBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = FragmentSmsOtpAuthBinding.inflate(inflater, container, false)
        inflated.viewModel = viewModel
        // Without a lifecycle owner, the layout's LiveData bindings would not update.
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model learns whether the rider is new before any code is checked.
        viewModel.newUser = onboardingViewModel.isNewUser

        viewModel.errorEvent.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message.resolve(requireContext()), Toast.LENGTH_LONG).show()
        }
        viewModel.successEvent.observe(viewLifecycleOwner) {
            if (onboardingViewModel.isNewUser) onboardingViewModel.checkNewUser() else onboardingViewModel.checkExistingUser()
        }
    }
}
