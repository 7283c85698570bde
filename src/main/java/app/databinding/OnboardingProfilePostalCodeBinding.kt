/*
 * Declares the binding of the onboarding profile's postal code step: the postal code input, the
 * privacy blurb, a viewModel variable, and inflate overloads that build
 * OnboardingProfilePostalCodeBindingImpl over the inflated root. Setting viewModel stores it and
 * requests a rebind, which the Impl carries out once a lifecycle owner is set.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/onboarding_profile_postal_code.xml (the postal code step of the onboarding profile).
 */
abstract class OnboardingProfilePostalCodeBinding(
    root: View,
    @JvmField val postalCodeInput: EditText,
    @JvmField val privacyBlurb: PrivacyBlurb,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Every assignment requests a rebind, even when the same instance is set again.
     */
    var viewModel: OnboardingProfilePostalCodeViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingProfilePostalCodeBinding =
            OnboardingProfilePostalCodeBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.onboarding_profile_postal_code, parent, attachToParent))

        /**
         * Inflates without a parent, so the caller attaches the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnboardingProfilePostalCodeBinding = inflate(inflater, null, false)
    }
}
