/*
 * Gives the payment screen a binding that holds its WebView, found by the id target in the
 * payment_web layout. The companion either inflates the layout, adding it to the container only
 * when asked, or wraps an already inflated view in bind. Either way PaymentWebBindingImpl tags the
 * root, takes no variables and has no bindings to run.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import android.webkit.WebView
import no.talrebex.jalritia.R

/**
 * Binding of R.layout.payment_web: the views its screen looks up.
 */
abstract class PaymentWebBinding(bindingComponent: Any?, root: View, localFieldCount: Int, @JvmField val target: WebView) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): PaymentWebBinding {
            // Inflating with attach set to false keeps the returned view as the layout root, which
            // the Impl searches for the WebView. A null container means nothing is added.
            val view = inflater.inflate(R.layout.payment_web, container, false)
            if (attachToParent) container?.addView(view)
            return PaymentWebBindingImpl(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): PaymentWebBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): PaymentWebBinding = PaymentWebBindingImpl(view)
    }
}

class PaymentWebBindingImpl(root: View) : PaymentWebBinding(null, root, 0, root.findViewById(R.id.target)) {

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
