package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel

/**
 * Binding of layout/invoices.xml (the invoices screen of the profile's payments).
 */
abstract class InvoicesBinding(
    root: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val unpaidInvoicesWarning: TextView,
    @JvmField val messageText: TextView,
) : ViewDataBinding(null as Any?, root, 0) {

    var viewModel: InvoicesViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InvoicesBinding =
            InvoicesBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.invoices, parent, attachToParent))
    }
}
