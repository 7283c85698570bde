/*
 * Binds each view model instance once. executeBindings records which model it last bound, and
 * hasPendingBindings reports work only while viewmodel differs from that record. Binding hands the
 * year field, the model's birthDate and the lifecycle owner to OnboardingBindingSupport.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_onboarding_profile_birth_date.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentOnboardingProfileBirthDateBindingImpl(root: View) : FragmentOnboardingProfileBirthDateBinding(
    root,
    root.findViewById(R.id.birth_year_input),
    root.findViewById(R.id.privacy_blurb_birth_date),
) {
    private var boundViewmodel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewmodel !== viewmodel

    override fun executeBindings() {
        // Without an owner nothing is recorded, so the bind runs in full once an owner is set.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        // The record is updated before the null check, so clearing viewmodel also clears the
        // pending state without binding anything.
        boundViewmodel = viewmodel
        val vm = viewmodel ?: return
        OnboardingBindingSupport.bindText(birthYearInput, vm.birthDate, owner)
    }
}
