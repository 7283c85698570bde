/*
 * Hosts the voucher code entry screen, backed by a fragment-scoped voucher view model that the
 * layout binds to. Observers map the view model's error, enabled, processing, finish and
 * navigation LiveData onto the views, the back stack and the activity-scoped onboarding view
 * model. A voucher code passed in the arguments is filled in and submitted straight away once the
 * view is created.
 */
package app.purchase

import app.currency.getInputMethodManager
import app.currency.hideKeyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.VoucherCodeInputBinding
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel

@AndroidEntryPoint
class VoucherCodeInputFragment : BaseFragment() {
  private var binding: VoucherCodeInputBinding? = null

  val voucherViewModel by viewModels<VoucherCodeInputViewModel>()

  private val onboardingViewModel by activityViewModels<OnboardingViewModel>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    val binding = VoucherCodeInputBinding.inflate(inflater, container, false)
    binding.viewModel = voucherViewModel
    // Without a lifecycle owner, LiveData expressions in the layout would not update the views.
    binding.lifecycleOwner = viewLifecycleOwner
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding ?: return

    binding.toolbar.setNavigationOnClickListener { _ ->
      findNavController().navigateUp()
    }

    binding.voucherCodeInput.setOnFocusChangeListener { _, hasFocus: Boolean ->
      if (hasFocus) {
        // Only gaining focus is reported; losing focus does nothing.
        voucherViewModel.notifyFocusReceived()
      }
    }

    voucherViewModel.errorState.observe(viewLifecycleOwner) {
      binding.errorState = it
      // Error display turns on for any non-null error state and off for null.
      binding.voucherCodeInputLayout.isErrorEnabled = it != null
    }

    voucherViewModel.enabledState.observe(viewLifecycleOwner, binding::setEnabledState)

    // While the code is checked the loading view shows, and the keyboard and the field's focus go.
    voucherViewModel.isProcessingLiveData.observe(viewLifecycleOwner) { visible ->
      binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
      if (visible) {
        activity?.currentFocus?.let { hideKeyboard(getInputMethodManager(it.context), it.windowToken) }
        binding.voucherCodeInput.clearFocus()
      }
    }

    voucherViewModel.finishEvent.observe(viewLifecycleOwner) { itemId ->
      findNavController().popBackStack()
    }

    // A valid code goes to the activity-scoped onboarding view model, which outlives this
    // fragment.
    voucherViewModel.navigationEvent.observe(viewLifecycleOwner) { onboardingViewModel.onVoucherCodeValid(it) }

    arguments?.let { args ->
      val code = args.getString("ARG_VOUCHER_CODE", "")
      // A missing or blank argument leaves the field empty and submits nothing; a code like "ABC"
      // is set and then submitted at once.
      if (!code.isBlank()) {
        voucherViewModel.voucherCode.value = code
        voucherViewModel.submitVoucherCode()
      }
    }
  }

  override fun onDestroyView() {
    // Dropped so no view references stay past the view's lifetime.
    binding = null
    super.onDestroyView()
  }
}
