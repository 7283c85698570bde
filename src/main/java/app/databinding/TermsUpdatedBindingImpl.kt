/*
 * Keeps the updated-terms screen's four checkboxes and its accept button in step with the view
 * model. executeBindings links each checkbox to a checked live value. It observes termsUiState to
 * decide which checkboxes show and whether the button is enabled, and it sends button clicks to
 * acceptTerms. Binding waits until both lifecycleOwner and viewModel are set, then runs once for
 * each distinct view model, which boundViewModel tracks.
 */
package app.databinding

import android.view.View
import app.terms.acceptTerms
import no.talrebex.jalritia.R

/**
 * The views of layout/terms_updated.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class TermsUpdatedBindingImpl(root: View) : TermsUpdatedBinding(
    root,
    root.findViewById(R.id.terms_updated_text_view),
    root.findViewById(R.id.terms_of_use_checkbox),
    root.findViewById(R.id.registration_checkbox),
    root.findViewById(R.id.subscription_checkbox),
    root.findViewById(R.id.send_data_checkbox),
    root.findViewById(R.id.accept_button),
) {
    /**
     * The view model last bound. hasPendingBindings is true only while this differs by identity
     * from viewModel, so rebinding the same view model does nothing.
     */
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // Without an owner, boundViewModel is left unchanged and the binding stays pending, so a
        // later rebind can still finish the work.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        // This is recorded before the null check, so a null view model also counts as bound, and
        // hasPendingBindings turns false until viewModel changes.
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindChecked(termsOfUseCheckbox, vm.isPrivacyPolicyChecked, owner)
        OnboardingBindingSupport.bindChecked(registrationCheckbox, vm.isRegistrationCanceledChecked, owner)
        OnboardingBindingSupport.bindChecked(subscriptionCheckbox, vm.isSubscriptionCanceledChecked, owner)
        OnboardingBindingSupport.bindChecked(sendDataCheckbox, vm.isSendDataToThirdPartiesChecked, owner)
        vm.termsUiState.observe(owner) { state ->
            termsOfUseCheckbox.visibility = if (state.isTermsOfUseCardVisible) View.VISIBLE else View.GONE
            registrationCheckbox.visibility = if (state.isRegistrationCardVisible) View.VISIBLE else View.GONE
            subscriptionCheckbox.visibility = if (state.isSubscriptionCardVisible) View.VISIBLE else View.GONE
            sendDataCheckbox.visibility = if (state.isSendDataCardVisible) View.VISIBLE else View.GONE
            acceptButton.isEnabled = state.isAcceptButtonEnabled
        }
        acceptButton.setOnClickListener { vm.acceptTerms() }
    }
}
