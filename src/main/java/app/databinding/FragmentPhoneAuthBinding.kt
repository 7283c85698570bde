/*
 * Holds the phone number screen's views and one PhoneAuthViewModel variable; the binding is built
 * as FragmentPhoneAuthBindingImpl. Setting the variable only requests a rebind, and the binding
 * class does the work. Inflation goes through OnboardingBindingSupport, which handles attaching to
 * the parent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import app.phoneauth.LoadingButton
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/fragment_phone_number.xml (the phone number screen: country code, number, the consents of a new rider, the terms and the send-code button).
 */
abstract class FragmentPhoneAuthBinding(
    root: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val productText: TextView,
    @JvmField val countryCode: TextView,
    @JvmField val phoneInput: EditText,
    @JvmField val termsOfUseCheckbox: CheckBox,
    @JvmField val registrationCheckbox: CheckBox,
    @JvmField val subscriptionCheckbox: CheckBox,
    @JvmField val sendDataCheckbox: CheckBox,
    @JvmField val termsText: TextView,
    @JvmField val privacyBlurb: PrivacyBlurb,
    @JvmField val sendCodeButton: Button,
    @JvmField val continueButton: LoadingButton,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    var viewModel: PhoneAuthViewModel? = null
        set(value) {
            field = value
            // requestRebind binds on a later frame, or once the lifecycle owner has started, so
            // the views are not yet updated when this setter returns.
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhoneAuthBinding =
            FragmentPhoneAuthBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_phone_number, parent, attachToParent))

        /**
         * Shorthand for an inflation with no parent and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPhoneAuthBinding = inflate(inflater, null, false)
    }
}
