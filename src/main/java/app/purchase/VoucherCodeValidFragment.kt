/*
 * Shows the screen that confirms a valid voucher. It reads the voucher code and product id from
 * the activity-shared onboarding model, builds the description through the screen's own model, and
 * sends continue and cancel back to the onboarding model. The binding exists only from
 * onCreateView to onDestroyView and is tied to the view lifecycle.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.VoucherCodeValidBinding
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel

class VoucherCodeValidFragment : BaseFragment() {

    private val onboardingViewModel: OnboardingViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the onboarding model, which activityViewModels shares with
     * the activity.
     */
    private val voucherCodeValidViewModel: VoucherCodeValidViewModel by viewModels()

    var binding: VoucherCodeValidBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return VoucherCodeValidBinding.inflate(inflater, container, false).apply {
            model = voucherCodeValidViewModel
            // Using the view lifecycle owner stops the layout's LiveData observation when the view
            // is destroyed, even though the fragment itself may live on.
            lifecycleOwner = this@VoucherCodeValidFragment.viewLifecycleOwner
        }.also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment no longer holds the view hierarchy once it is torn
        // down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }

            val voucherCode = onboardingViewModel.voucherCode
            val productId = onboardingViewModel.productId

            // If either value is missing the screen closes, but the button listeners below are
            // still attached.
            if (voucherCode != null && productId != null) {
                val viewModel = voucherCodeValidViewModel
                val product = viewModel.productRepository.getProduct(productId)
                // An unknown product gives an empty name instead of failing. The string is
                // formatted with the voucher code first and the product name second.
                val productName = product?.name ?: ""
                viewModel.description.value =
                    viewModel.stringResolver.getString(arrayOf(voucherCode, productName), 2132018079)
            } else {
                closeScreen()
            }

            continueButton.setOnClickListener {
                onboardingViewModel.navigateToCompleteOrder()
            }

            cancelButton.setOnClickListener {
                onboardingViewModel.cancel()
            }
        }
    }
}
