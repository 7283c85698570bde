/*
 * Phone-number screen of onboarding. It inflates a data-bound layout and copies the new-user flag,
 * product and voucher from the activity-scoped OnboardingViewModel into PhoneAuthViewModel. It
 * also builds the clickable terms text. The send button and the keyboard action both call
 * submitPhone, and the fragment then reacts through LiveData: loading disables the button, a phone
 * form state goes to autofill, and events either show a Snackbar or go to OnboardingEventHandler.
 * The binding exists only between onCreateView and onDestroyView, so view access goes through
 * binding?. and does nothing outside that window.
 */
package app.phoneauth

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillValue
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import app.area.ProductRepository
import app.databinding.FragmentPhoneAuthBinding
import app.graphql.ResourceTextResolver.Companion.resolveText
import com.google.android.material.snackbar.Snackbar
import domain.TextWithFormat
import javax.inject.Inject
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import web.SessionStore

class PhoneAuthFragment2 : Analytics() {

    /**
     * Supplies the privacy-policy URL, via getUrl("/privacy-policy"), for the privacy blurb.
     */
    @Inject lateinit var embeddedWebPages: SessionStore

    var binding: FragmentPhoneAuthBinding? = null

    /**
     * Holds the last Snackbar shown for a StationAvailability2 event so onPause can dismiss it;
     * each new event replaces the reference.
     */
    var snackbar: Snackbar? = null

    /** The banner shown by the phone screen's events, until it is dismissed. */
    var banner: Snackbar? = null

    /**
     * Both view models are scoped to the host activity, so their state is shared with that
     * activity's other fragments and outlives this fragment's view.
     */
    val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    val phoneAuthViewModel by activityViewModels<PhoneAuthViewModel>()

    val viewModel: PhoneAuthViewModel
        get() = phoneAuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentPhoneAuthBinding.inflate(inflater, container, false)
        // With lifecycleOwner set, layout expressions observe LiveData and stop when the view is
        // destroyed.
        inflated.viewModel = viewModel
        inflated.lifecycleOwner = viewLifecycleOwner
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view; dropping the binding releases the view tree, and
        // later binding?. calls become no-ops.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        snackbar?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        val isNewUser: Boolean = onboardingViewModel.isNewUser
        val productId: String? = onboardingViewModel.productId?.value
        val voucherCode: String? = onboardingViewModel.voucherCode

        // It is written before observing, so the observer below fires at once with this value.
        viewModel.isNewUser.value = isNewUser
        // The onboarding routes a returning rider (checkExistingUser) once the phone screen knows it.
        viewModel.isNewUser.observe(viewLifecycleOwner) { onboardingViewModel.setNewUser(it) }
        // Stays empty when productId is null or the repository returns no name for it.
        var productName = ""
        if (productId != null) {
            val name = viewModel.productRepository.getProduct(productId)?.name
            if (name != null) {
                productName = name
            }
        }
        // New users see the product they are signing up for, either with the voucher label or as formatted text
        val productInfo = if (isNewUser && productId != null) {
            val productText = if (!voucherCode.isNullOrEmpty()) {
                TextWithFormat(text = viewModel.resourcesProvider.resolveText(R.string.phone_verification_voucher_product) + ":\n" + productName)
            } else {
                TextWithFormat(R.string.phone_verification_new_user_product, arrayOf(productName))
            }
            ProductInfoViewState(productText, true)
        } else {
            ProductInfoViewState()
        }
        // For a returning user, or when there is no productId, the default ProductInfoViewState is
        // used.
        viewModel.productInfo.value = productInfo

        binding?.privacyBlurb?.bind(R.string.phone_verification_terms_and_conditions, embeddedWebPages.getUrl("/privacy-policy"))

        val fullText: String = getString(R.string.phone_verification_terms_and_conditions_full)
        val termsOfService: String = getString(R.string.phone_verification_terms_of_service)
        val privacyPolicy: String = getString(R.string.phone_verification_privacy_policy)

        val termsOfServiceIndex: Int = fullText.indexOfAny(listOf(termsOfService))
        val termsOfServiceEnd: Int = if (termsOfServiceIndex == -1) -1 else termsOfServiceIndex + termsOfService.length

        val privacyPolicyIndex: Int = fullText.indexOfAny(listOf(privacyPolicy))
        val privacyPolicyEnd: Int = if (privacyPolicyIndex == -1) -1 else privacyPolicyIndex + privacyPolicy.length

        val termsOfServiceSpan = WelbeBexSourceTrigger(this, termsOfService, 1)
        val privacyPolicySpan = WelbeBexSourceTrigger(this, privacyPolicy, 0)

        // Make the terms of service and privacy policy parts of the text clickable
        val spannable = SpannableString(fullText)
        // A span is set only when its label occurs in fullText, otherwise that part stays plain;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges outside the span.
        if (termsOfServiceIndex != -1 && termsOfServiceEnd <= fullText.length) spannable.setSpan(termsOfServiceSpan, termsOfServiceIndex, termsOfServiceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (privacyPolicyIndex != -1 && privacyPolicyEnd <= fullText.length) spannable.setSpan(privacyPolicySpan, privacyPolicyIndex, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.termsText?.apply {
            text = spannable
            // LinkMovementMethod routes taps in the text to its clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
        }

        binding?.phoneInput?.apply {
            requestFocus()
            // Any IME action submits the number, and returning true marks the action as handled.
            setOnEditorActionListener { _, _, _ ->
                onButtonSendCodeClick()
                true
            }
            setOnFocusChangeListener { input, hasFocus ->
                if (!hasFocus) {
                    // Hides the keyboard whenever the field loses focus, for example when an error
                    // event moves focus to the root view.
                    requireContext().getSystemService(InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
        }

        binding?.sendCodeButton?.setOnClickListener { onButtonSendCodeClick() }
        // The country code opens the country picker.
        binding?.countryCode?.setOnClickListener { OnboardingEventHandler(this, 2)(ShowTermsEvent) }

        viewModel.formState.observe(viewLifecycleOwner) { formState ->
            if (formState is PhoneInputField) {
                updateCredentialPhoneNumber(formState.phone)
            }
        }

        // The button stays disabled until isLoading turns false again.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading: Boolean ->
            binding?.sendCodeButton?.isEnabled = !loading
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is StationAvailability2 -> {
                    // Taking focus onto the root view removes it from phoneInput, whose focus
                    // listener then closes the keyboard before the message appears.
                    view.isFocusableInTouchMode = true
                    view.requestFocus()
                    snackbar = Snackbar.make(view, event.content.resolve(requireContext()), Snackbar.LENGTH_LONG)
                        .also { it.show() }
                }
                // The code is sent: the SMS code screen comes next, with the number it was sent to.
                is OtpNavigation -> OnboardingEventHandler(this, 2)(event)
                else -> {}
            }
        }
    }

    private fun onButtonSendCodeClick() {
        viewModel.submitPhone()
    }

    private fun updateCredentialPhoneNumber(phoneNumber: String?) {
        // The autofill API exists from API 26 (O), so older devices and null numbers skip the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && phoneNumber != null) {
            binding?.phoneInput?.autofill(AutofillValue.forText(phoneNumber))
        }
    }
}

/** The product with [productId], as the rider's device holds it. */
private fun ProductRepository.getProduct(productId: String) = getCachedProduct(productId)
