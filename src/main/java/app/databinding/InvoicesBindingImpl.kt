/*
 * Binds once per view model instance after a lifecycle owner is set, with two observers writing
 * the same message view and each consulting the other's current value.
 */
package app.databinding

import android.view.View
import no.talrebex.jalritia.R

/**
 * The views of layout/invoices.xml kept in step with the view model once it and the lifecycle
 * owner are set: the screen's message, and the error text while there is no message.
 */
class InvoicesBindingImpl(root: View) : InvoicesBinding(
    root,
    root.findViewById(R.id.recycler_view),
    root.findViewById(R.id.unpaid_invoices_warning),
    root.findViewById(R.id.invoices_message),
) {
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
        val vm = viewModel ?: return
        // A null message falls back to the current error: with message null and an error set the
        // error is shown, and with both null the text is cleared.
        vm.message.observe(owner) { messageText.text = it ?: vm.errorText.value }
        // Ignored while a message is present, so an error never replaces a shown message.
        vm.errorText.observe(owner) { if (vm.message.value == null) messageText.text = it }
    }
}
