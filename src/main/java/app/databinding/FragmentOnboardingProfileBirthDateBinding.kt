/*
 * Declares the birth year step's binding: the year field, the privacy blurb and one view model
 * variable. Setting viewmodel asks the runtime to rebind, and
 * FragmentOnboardingProfileBirthDateBindingImpl carries out the binding. Inflation goes through
 * OnboardingBindingSupport, which also handles attaching to the parent.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/fragment_onboarding_profile_birth_date.xml (the birth year step of the onboarding profile).
 */
abstract class FragmentOnboardingProfileBirthDateBinding(
    root: View,
    @JvmField val birthYearInput: EditText,
    @JvmField val privacyBlurbBirthDate: PrivacyBlurb,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    var viewmodel: OnboardingProfileBirthDateViewModel? = null
        set(value) {
            field = value
            // requestRebind does not bind now: it schedules the bind for a later frame, or waits
            // until the lifecycle owner has started.
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingProfileBirthDateBinding =
            FragmentOnboardingProfileBirthDateBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_onboarding_profile_birth_date, parent, attachToParent))

        /**
         * Shorthand for an inflation with no parent and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOnboardingProfileBirthDateBinding = inflate(inflater, null, false)
    }
}
