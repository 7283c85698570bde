/*
 * Ties the wizard's buttons to OnboardingProfileDataViewModel once per view model instance, after
 * a lifecycle owner is set. Next is enabled from isCurrentItemAnswered and skip is shown from
 * isSkippable, and their clicks call confirmCurrentItem and goToNextItem.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_profile_data.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentProfileDataBindingImpl(root: View) : FragmentProfileDataBinding(
    root,
    root.findViewById(R.id.toolbar),
    root.findViewById(R.id.progress_bar),
    root.findViewById(R.id.fm_data_input),
    root.findViewById(R.id.skip_button),
    root.findViewById(R.id.next_button),
    root.findViewById(R.id.logo),
    root.findViewById(R.id.iv_step_illustration_slide_out_left),
    root.findViewById(R.id.iv_step_illustration_slide_in_right),
) {
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // Returning before boundViewModel changes keeps the binding pending until a rebind after
        // the owner is set.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindEnabled(nextButton, vm.isCurrentItemAnswered, owner)
        OnboardingBindingSupport.bindVisible(skipButton, vm.isSkippable, owner)
        // Each new view model replaces these listeners at its own bind, since a view keeps only
        // one click listener.
        nextButton.setOnClickListener { vm.confirmCurrentItem() }
        skipButton.setOnClickListener { vm.goToNextItem() }
    }
}
