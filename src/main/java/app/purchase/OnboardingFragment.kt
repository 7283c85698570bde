/*
 * Shows the onboarding welcome screen. Its text switches to the voucher welcome when the
 * activity-scoped onboarding view model holds a non-empty voucher code, and its button navigates
 * to the purchase start destination. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.purchase.OnboardingBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

class OnboardingFragment : BaseFragment() {
  private var binding: OnboardingBinding? = null

  private val viewModel by activityViewModels<OnboardingViewModel>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    val binding = OnboardingBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val voucherCode = viewModel.voucherCode
    val textRes = if (voucherCode != null && voucherCode.isNotEmpty()) {
      R.string.onboarding_welcome_voucher
    } else {
      R.string.onboarding_welcome
    }
    // If the binding is already cleared, the text and click listener are not set.
    val binding = binding ?: return
    binding.textView.setText(textRes)
    binding.button.setOnClickListener { _ ->
      findNavController().navigate(R.id.purchaseStart)
    }
  }

  override fun onDestroyView() {
    // Cleared so the fragment keeps no references to views after they are destroyed.
    binding = null
    super.onDestroyView()
  }
}
