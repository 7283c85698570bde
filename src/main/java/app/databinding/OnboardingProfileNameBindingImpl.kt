/*
 * Binds the two name inputs both ways to the view model's first and last name through
 * OnboardingBindingSupport.bindText, once both the view model and a lifecycle owner are set.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/onboarding_profile_name.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class OnboardingProfileNameBindingImpl(root: View) : OnboardingProfileNameBinding(
    root,
    root.findViewById(R.id.first_name_input),
    root.findViewById(R.id.last_name_input),
    root.findViewById(R.id.privacy_blurb),
) {
    /**
     * Compared by identity with viewModel to tell whether a newly set view model still needs
     * binding.
     */
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        // A null view model is still recorded as bound, so nothing reruns until a different one is
        // set.
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindText(firstNameInput, vm.firstName, owner)
        OnboardingBindingSupport.bindText(lastNameInput, vm.lastName, owner)
    }
}
