/*
 * Connects the phone number screen's views to its view model. Binding runs on the first pass that
 * has both a lifecycle owner and a new view model. The country code, phone number and four consent
 * check boxes go to OnboardingBindingSupport helpers. Observers on the consent, form and product
 * states show, hide or enable views, and continue clicks call submitPhone. Every observer is tied
 * to the owner, which is why nothing binds before one is set.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_phone_number.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentPhoneAuthBindingImpl(root: View) : FragmentPhoneAuthBinding(
    root,
    root.findViewById(R.id.toolbar),
    root.findViewById(R.id.product_text),
    root.findViewById(R.id.country_code),
    root.findViewById(R.id.phone_input),
    root.findViewById(R.id.terms_of_use_checkbox),
    root.findViewById(R.id.registration_checkbox),
    root.findViewById(R.id.subscription_checkbox),
    root.findViewById(R.id.send_data_checkbox),
    root.findViewById(R.id.terms_text),
    root.findViewById(R.id.privacy_blurb),
    root.findViewById(R.id.send_code_button),
    root.findViewById(R.id.continue_button),
) {
    /**
     * The last view model bound, compared by identity, so a rebind with the same instance does
     * nothing.
     */
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // Returning before boundViewModel changes keeps the work pending, so binding runs on the
        // first rebind after the owner is set.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        // Recorded before the null check, so a null viewModel also counts as bound and adds no
        // observers.
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindShownText(countryCode, vm.countryCode, owner)
        OnboardingBindingSupport.bindText(phoneInput, vm.phoneNumber, owner)
        OnboardingBindingSupport.bindChecked(termsOfUseCheckbox, vm.termsOfUseAccepted, owner)
        OnboardingBindingSupport.bindChecked(registrationCheckbox, vm.registrationAgreementAccepted, owner)
        OnboardingBindingSupport.bindChecked(subscriptionCheckbox, vm.subscriptionAgreementAccepted, owner)
        OnboardingBindingSupport.bindChecked(sendDataCheckbox, vm.thirdPartyDataAccepted, owner)
        vm.consentState.observe(owner) { state ->
            termsOfUseCheckbox.visibility = if (state.isTermsAgreementVisible) View.VISIBLE else View.GONE
            registrationCheckbox.visibility = if (state.isRegistrationWithdrawalVisible) View.VISIBLE else View.GONE
            subscriptionCheckbox.visibility = if (state.isSubscriptionWithdrawalVisible) View.VISIBLE else View.GONE
            sendDataCheckbox.visibility = if (state.isSendDataOutVisible) View.VISIBLE else View.GONE
        }
        vm.formState.observe(owner) { state ->
            phoneInput.isEnabled = state.isPhoneNumberInputEnabled
            continueButton.isEnabled = state.isOtpRequestEnabled
        }
        vm.productInfo.observe(owner) { info ->
            productText.visibility = if (info.isVisible) View.VISIBLE else View.GONE
            // The product text is resolved against the view's context each time the info changes.
            productText.text = info.productText.resolve(productText.context)
        }
        continueButton.setOnClickListener { vm.submitPhone() }
    }
}
