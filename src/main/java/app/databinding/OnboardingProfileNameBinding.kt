/*
 * Declares the binding of the onboarding profile's name step: the two name inputs, the privacy
 * blurb, a viewModel variable, and inflate overloads that build OnboardingProfileNameBindingImpl
 * over the inflated root. Setting viewModel stores it and requests a rebind, which the Impl
 * carries out once a lifecycle owner is set.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/onboarding_profile_name.xml (the name step of the onboarding profile).
 */
abstract class OnboardingProfileNameBinding(
    root: View,
    @JvmField val firstNameInput: EditText,
    @JvmField val lastNameInput: EditText,
    @JvmField val privacyBlurb: PrivacyBlurb,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Every assignment requests a rebind, even when the same instance is set again.
     */
    var viewModel: OnboardingProfileNameViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingProfileNameBinding =
            OnboardingProfileNameBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.onboarding_profile_name, parent, attachToParent))

        /**
         * Inflates without a parent, so the caller attaches the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnboardingProfileNameBinding = inflate(inflater, null, false)
    }
}
