/*
 * Ties the voucher code screen's views to a VoucherCodeInputViewModel. Setting viewModel only asks
 * for a rebind. The Impl's executeBindings then waits until a lifecycle owner and a view model
 * both exist and the view model has changed. It links the text field through
 * OnboardingBindingSupport.bindText with that owner and points the submit button at
 * submitVoucherCode. errorState and setEnabledState write straight to their views instead. The
 * factory methods inflate the layout unattached and add it to the container themselves when asked.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.ViewDataBinding
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import domain.TextWithFormat
import no.talrebex.jalritia.ui.purchase.VoucherCodeInputViewModel
import no.talrebex.jalritia.R

/**
 * Binding of R.layout.voucher_code_input: the views its screen looks up.
 */
abstract class VoucherCodeInputBinding(bindingComponent: Any?, root: View, localFieldCount: Int, @JvmField val toolbar: Toolbar, @JvmField val voucherCodeInput: TextInputEditText, @JvmField val voucherCodeInputLayout: TextInputLayout, @JvmField val submitButton: Button) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    /** The field and the view model's voucherCode, both ways; the submit button sends the code. */
    var viewModel: VoucherCodeInputViewModel? = null
        set(value) {
            field = value
            // requestRebind schedules executeBindings rather than running it, so the new view
            // model takes effect on the next pass. Setting the same instance again changes
            // nothing, because hasPendingBindings then returns false.
            requestRebind()
        }

    var errorState: TextWithFormat? = null
        set(value) {
            field = value
            // A null state clears the layout's error; any other state is resolved against the
            // root's context each time it is set.
            voucherCodeInputLayout.error = value?.resolve(root.context)
        }

    /** Shows while the code is checked. */
    val loadingView: View get() = root.findViewById(R.id.loading_view)

    /** Whether the code can be submitted (not blank, not being checked). */
    fun setEnabledState(enabledState: Boolean?) {
        // A null state disables the button, the same as false.
        submitButton.isEnabled = enabledState == true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VoucherCodeInputBinding {
            // The view is inflated with attachToParent false and added by hand below. A null
            // container with attachToParent true adds it nowhere.
            val view = inflater.inflate(R.layout.voucher_code_input, container, false)
            if (attachToParent) container?.addView(view)
            return VoucherCodeInputBindingImpl(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): VoucherCodeInputBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): VoucherCodeInputBinding = VoucherCodeInputBindingImpl(view)
    }
}

class VoucherCodeInputBindingImpl(root: View) : VoucherCodeInputBinding(null, root, 0, root.findViewById(R.id.toolbar), root.findViewById(R.id.voucher_code_input), root.findViewById(R.id.voucher_code_input_layout), root.findViewById(R.id.voucher_code_submit_button)) {
    private var boundViewModel: VoucherCodeInputViewModel? = null

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // bindText needs an owner, so without one, or without a view model, nothing is bound and
        // boundViewModel keeps its old value; a later pass tries again.
        val owner = lifecycleOwner ?: return
        if (!hasPendingBindings()) return
        val vm = viewModel ?: return
        // boundViewModel is updated before the links are made, so each view model is wired once.
        boundViewModel = vm
        OnboardingBindingSupport.bindText(voucherCodeInput, vm.voucherCode, owner)
        submitButton.setOnClickListener { vm.submitVoucherCode() }
    }

    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Pending exactly when viewModel differs by identity from the last one bound. Setting null
     * after a bound model counts as pending, but executeBindings then stops at the null check.
     */
    override fun hasPendingBindings(): Boolean = boundViewModel !== viewModel
}
