/*
 * Declares the gender step's binding. The Impl finds the label, the three option texts, the
 * privacy link and the blurb of fragment_profile_gender, and the viewModel setter requests a
 * rebind. The factories inflate through OnboardingBindingSupport and wrap the root in
 * FragmentProfileGenderBindingImpl. ViewDataBinding observes no local fields here, because
 * LiveData observers carry the updates.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel
import no.talrebex.jalritia.ui.views.PrivacyBlurb

/**
 * Binding of layout/fragment_profile_gender.xml (the gender step of the onboarding profile).
 */
abstract class FragmentProfileGenderBinding(
    root: View,
    @JvmField val genderLabel: TextView,
    @JvmField val optionMale: TextView,
    @JvmField val optionFemale: TextView,
    @JvmField val optionOther: TextView,
    @JvmField val privacyLink: TextView,
    @JvmField val privacyBlurb: PrivacyBlurb,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Assigning, even the same instance, requests a rebind; the Impl binds only a new instance.
     */
    var viewModel: OnboardingProfileGenderViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileGenderBinding =
            FragmentProfileGenderBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_profile_gender, parent, attachToParent))

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfileGenderBinding = inflate(inflater, null, false)
    }
}
