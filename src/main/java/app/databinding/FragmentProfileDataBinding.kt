/*
 * Declares the profile wizard's binding. The Impl finds the views of fragment_profile_data and
 * passes them in, and the viewModel setter requests a rebind. The factories inflate the layout
 * through OnboardingBindingSupport and wrap its root in FragmentProfileDataBindingImpl. The 0
 * passed to ViewDataBinding is its count of observed local fields, since updates reach the views
 * through LiveData observers instead.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel

/**
 * Binding of layout/fragment_profile_data.xml (the onboarding profile wizard: toolbar, progress, the step container and its buttons).
 */
abstract class FragmentProfileDataBinding(
    root: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val progressBar: ProgressBar,
    @JvmField val fmDataInput: FrameLayout,
    @JvmField val skipButton: Button,
    @JvmField val nextButton: Button,
    @JvmField val logo: ImageView,
    @JvmField val ivStepIllustrationSlideOutLeft: ImageView,
    @JvmField val ivStepIllustrationSlideInRight: ImageView,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /** The toolbar, under the name the step transitions use. */
    val onboardingDataInput: Toolbar
        get() = toolbar

    /**
     * Every assignment, even of the same instance, requests a rebind; the Impl's identity check
     * decides whether anything binds.
     */
    var viewModel: OnboardingProfileDataViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileDataBinding =
            FragmentProfileDataBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.fragment_profile_data, parent, attachToParent))

        /**
         * Shorthand for inflating with no parent and without attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProfileDataBinding = inflate(inflater, null, false)
    }
}
