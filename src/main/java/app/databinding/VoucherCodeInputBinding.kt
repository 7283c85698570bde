package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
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
abstract class VoucherCodeInputBinding(bindingComponent: Any?, root: View, localFieldCount: Int, @JvmField val toolbar: Toolbar, @JvmField val voucherCodeInput: TextInputEditText, @JvmField val voucherCodeInputLayout: TextInputLayout) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    /** The code typed in goes to the view model's voucherCode. */
    var viewModel: VoucherCodeInputViewModel? = null
        set(value) {
            field = value
            voucherCodeInput.doAfterTextChanged { value?.voucherCode?.value = it?.toString() ?: "" }
        }

    var errorState: TextWithFormat? = null
        set(value) {
            field = value
            voucherCodeInputLayout.error = value?.resolve(root.context)
        }

    /** Shows while the code is checked. */
    val loadingView: View get() = root.findViewById(R.id.loading_view)

    fun setEnabledState(enabledState: Boolean?) {
        voucherCodeInput.isEnabled = enabledState != false
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VoucherCodeInputBinding {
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

class VoucherCodeInputBindingImpl(root: View) : VoucherCodeInputBinding(null, root, 0, root.findViewById(R.id.toolbar), root.findViewById(R.id.voucher_code_input), root.findViewById(R.id.voucher_code_input_layout)) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = false
}
