/*
 * Declares the SMS code screen's binding. The Impl finds the code field and submit button of
 * fragment_sms_otp_auth, and the viewModel setter requests a rebind. The factories inflate through
 * OnboardingBindingSupport and wrap the root in FragmentSmsOtpAuthBindingImpl. ViewDataBinding
 * observes no local fields here.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel

/**
 * Binding of layout/fragment_sms_otp_auth.xml (the SMS code screen: the code and the button that verifies it).
 */
abstract class FragmentSmsOtpAuthBinding(
    root: View,
    @JvmField val codeInput: EditText,
    @JvmField val submitButton: Button,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Each assignment requests a rebind, but binding happens only for a new instance and after a
     * lifecycle owner is set.
     */
    var viewModel: SmsOtpAuthViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSmsOtpAuthBinding =
            FragmentSmsOtpAuthBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_sms_otp_auth, parent, attachToParent))

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSmsOtpAuthBinding = inflate(inflater, null, false)
    }
}
