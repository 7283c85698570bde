/*
 * Provides three onboarding screens built on the shared simple layout (title, list, button): the
 * product list, the pre-redeem screen and the purchase confirmation. Each keeps its binding only
 * between onCreateView and onDestroyView and wires its observers in onViewCreated. All three move
 * on by writing to the activity-scoped OnboardingViewModel, either to its navigation events or
 * through onProductObtained, and never navigate themselves.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import navigation.BeforeYouProceed
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel
import no.talrebex.jalritia.ui.purchase.ProductsViewModel
import onboarding.nav.ProductDetailsDestination
import onboarding.nav.ProfileFragment

/**
 * The products of the system: one button per product; a choice goes on to the purchase (or to the
 * phone number first when no rider is signed in).
 */
class ProductsFragment : BaseFragment() {

    val viewModel: ProductsViewModel by viewModels()
    private val onboarding: OnboardingViewModel by activityViewModels()
    private var binding: PurchaseSimpleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PurchaseSimpleBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.title.setText(R.string.products_title)
        // Hidden until the first system status arrives.
        binding.button.visibility = View.GONE
        viewModel.systemStatus.observe(viewLifecycleOwner) { state ->
            binding.button.visibility = if (state.isVisible) View.VISIBLE else View.GONE
            binding.button.text = state.text
        }
        viewModel.productList.observe(viewLifecycleOwner) { items ->
            binding.list.removeAllViews()
            for (item in items) {
                binding.list.addView(Button(view.context).apply {
                    // When the price is visible, title and price are joined by a space; for
                    // example, "Day" and "5 kr" give "Day 5 kr". Otherwise the button shows the
                    // title alone.
                    text = if (item.isPriceVisible) "${item.title} ${item.formattedPrice ?: ""}" else item.title
                    setOnClickListener { onProductSelected(item.productId) }
                })
            }
        }
    }

    /** The chosen product is kept by the onboarding, which goes on to the purchase. */
    fun onProductSelected(productId: ProductId) {
        // Kept both in the field and in the saved state before the navigation event is posted, so
        // the choice outlives process death.
        onboarding.productId = productId
        onboarding.savedStateHandle["PRODUCT_ID"] = productId.value
        // A stored API token counts as signed in and goes straight to the purchase without a
        // voucher. Otherwise the profile screen comes first.
        onboarding.navigationEvents.value = if (onboarding.authRepository.hasApiToken()) {
            BeforeYouProceed(registerVoucher = false)
        } else {
            ProfileFragment
        }
    }
}

/**
 * Before the voucher is redeemed (a signed-in rider): the product, the auto-renew choice and the
 * redeem button.
 */
class SignInDialog : BaseFragment() {

    val viewModel: BeforeYouRedeemViewModel by viewModels()
    private val onboarding: OnboardingViewModel by activityViewModels()
    private var binding: PurchaseSimpleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PurchaseSimpleBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Built in code and added to the list, since the shared layout has no checkbox.
        val autoRenew = CheckBox(view.context)
        binding.list.addView(autoRenew)
        binding.button.setText(R.string.sign_in_dialog_continue)

        // The code and the product id are read from the onboarding once, at view creation; a
        // missing product gives null.
        viewModel.redeemCode = onboarding.voucherCode
        viewModel.productId.value = onboarding.productId?.value
        // A null title falls back to the fixed sign-in dialog title.
        viewModel.productTitle.observe(viewLifecycleOwner) { binding.title.text = it ?: getString(R.string.sign_in_dialog_title) }
        // The product's title opens its details, without prices (reached from a redeem).
        binding.title.setOnClickListener {
            viewModel.productId.value?.let { onboarding.navigationEvents.value = ProductDetailsDestination(it, true) }
        }
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            autoRenew.visibility = if (state.isCheckboxVisible) View.VISIBLE else View.GONE
            autoRenew.text = state.descriptionText
        }
        viewModel.autoRenewEnabled.observe(viewLifecycleOwner) { autoRenew.isChecked = it }
        // Writes back only on a real change, so the observer's own isChecked update does not loop
        // back into the LiveData.
        autoRenew.setOnCheckedChangeListener { _, checked ->
            if (viewModel.autoRenewEnabled.value != checked) viewModel.autoRenewEnabled.value = checked
        }
        // The button's enabled state comes only from the view model.
        viewModel.redeemButtonEnabled.observe(viewLifecycleOwner) { binding.button.isEnabled = it }
        // An event without text shows nothing; otherwise a message appears with an OK button only.
        viewModel.dialogEvent.observe(viewLifecycleOwner) { event ->
            event?.text?.let { text ->
                androidx.appcompat.app.AlertDialog.Builder(view.context)
                    .setMessage(text.resolve(view.context))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        // Any navigation event, whatever its value, ends this step through onProductObtained.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { onboarding.onProductObtained() }
        // Starts the redeem; whether the button can be pressed is controlled by
        // redeemButtonEnabled.
        binding.button.setOnClickListener { viewModel.startRedeem() }
    }
}

/**
 * The purchase is done: a thank-you and the way on.
 */
class PurchaseConfirmationFragment : BaseFragment() {

    private val onboarding: OnboardingViewModel by activityViewModels()
    private var binding: PurchaseSimpleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PurchaseSimpleBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.title.setText(R.string.purchase_confirmation_title)
        binding.button.setText(R.string.purchase_confirmation_continue)
        // Continue ends the flow through onProductObtained, the same step the redeem screen takes.
        binding.button.setOnClickListener { onboarding.onProductObtained() }
    }
}
