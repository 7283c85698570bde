/*
 * Ties the email step to OnboardingProfileEmailViewModel once per view model instance, after a
 * lifecycle owner is set. The email text and both consent check boxes go to
 * OnboardingBindingSupport's text and checked helpers, and each box's visibility follows its own
 * allowed flag.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_profile_email.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentProfileEmailBindingImpl(root: View) : FragmentProfileEmailBinding(
    root,
    root.findViewById(R.id.email_input),
    root.findViewById(R.id.email_consent),
    root.findViewById(R.id.promotions_consent),
    root.findViewById(R.id.privacy_blurb),
) {
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // With no owner nothing is recorded as bound, so binding waits for a rebind after the
        // owner is set.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindText(emailInput, vm.email, owner)
        OnboardingBindingSupport.bindChecked(emailConsent, vm.isEmailConsentChecked, owner)
        OnboardingBindingSupport.bindChecked(promotionsConsent, vm.isPromotionsConsentChecked, owner)
        // Visibility comes from a flag apart from the checked value, so a consent can be hidden
        // while still checked.
        OnboardingBindingSupport.bindVisible(emailConsent, vm.isEmailChangeAllowed, owner)
        OnboardingBindingSupport.bindVisible(promotionsConsent, vm.isPromotionsChangeAllowed, owner)
    }
}
