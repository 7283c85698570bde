/*
 * Declares the email step's binding. The Impl finds the views of fragment_profile_email and passes
 * them in, and the viewModel setter requests a rebind. The factories inflate through
 * OnboardingBindingSupport and wrap the root in FragmentProfileEmailBindingImpl. ViewDataBinding
 * observes no local fields here, because LiveData observers carry the updates.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/fragment_profile_email.xml (the email step of the onboarding profile).
 */
abstract class FragmentProfileEmailBinding(
    root: View,
    @JvmField val emailInput: EditText,
    @JvmField val emailConsent: CheckBox,
    @JvmField val promotionsConsent: CheckBox,
    @JvmField val privacyBlurb: PrivacyBlurb,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Each assignment requests a rebind; the Impl compares instances by identity before binding.
     */
    var viewModel: OnboardingProfileEmailViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileEmailBinding =
            FragmentProfileEmailBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_profile_email, parent, attachToParent))

        /**
         * Inflates with no parent and does not attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfileEmailBinding = inflate(inflater, null, false)
    }
}
