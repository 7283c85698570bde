/*
 * Declares the updated-terms binding: the terms text, four consent checkboxes, the accept button,
 * a viewModel variable, and inflate overloads that wrap the inflated root in
 * TermsUpdatedBindingImpl through OnboardingBindingSupport.inflate. Setting viewModel stores it
 * and requests a rebind from the data binding runtime.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel

/**
 * Binding of layout/terms_updated.xml (the updated terms: a checkbox per consent and the accept button).
 */
abstract class TermsUpdatedBinding(
    root: View,
    @JvmField val termsUpdatedTextView: TextView,
    @JvmField val termsOfUseCheckbox: CheckBox,
    @JvmField val registrationCheckbox: CheckBox,
    @JvmField val subscriptionCheckbox: CheckBox,
    @JvmField val sendDataCheckbox: CheckBox,
    @JvmField val acceptButton: Button,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Every assignment requests a rebind, even when the same instance is set again.
     */
    var viewModel: TermsUpdatedViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TermsUpdatedBinding =
            TermsUpdatedBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.terms_updated, parent, attachToParent))

        /**
         * Inflates without a parent, so the caller attaches the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TermsUpdatedBinding = inflate(inflater, null, false)
    }
}
