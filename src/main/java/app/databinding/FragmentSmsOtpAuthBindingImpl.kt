/*
 * Ties the code screen to SmsOtpAuthViewModel once per view model instance, after a lifecycle
 * owner is set. The field goes to OnboardingBindingSupport.bindText, the button's enabled state
 * follows canSubmit, and its click calls login.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/fragment_sms_otp_auth.xml kept in step with the variables once they and the lifecycle
 * owner are set.
 */
class FragmentSmsOtpAuthBindingImpl(root: View) : FragmentSmsOtpAuthBinding(
    root,
    root.findViewById(R.id.code_input),
    root.findViewById(R.id.submit_button),
) {
    private var boundViewModel: Any? = null

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel

    override fun executeBindings() {
        // Returning here leaves boundViewModel unchanged, so the first rebind after the owner is
        // set still binds.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        boundViewModel = viewModel
        val vm = viewModel ?: return
        OnboardingBindingSupport.bindText(codeInput, vm.smsCode, owner)
        OnboardingBindingSupport.bindEnabled(submitButton, vm.canSubmit, owner)
        submitButton.setOnClickListener { vm.login() }
    }
}
