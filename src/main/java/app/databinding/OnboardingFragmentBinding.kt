/*
 * Declares the welcome screen's binding: the views it exposes, two view-model variables, and an
 * inflate that builds OnboardingFragmentBindingImpl over the inflated root. Setting either
 * variable stores it and asks the runtime for a rebind. The Impl then compares the stored values
 * with the ones it last bound to decide whether there is work to do.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

/**
 * Binding of layout/onboarding_fragment.xml (the welcome screen: opening hours, maintenance notice,
 * sign in and the map preview).
 */
abstract class OnboardingFragmentBinding(
    root: View,
    @JvmField val oslobikes: TextView,
    @JvmField val openingHours: TextView,
    @JvmField val maintenanceMessage: TextView,
    @JvmField val signIn: Button,
    @JvmField val demoRent: Button,
) : ViewDataBinding(null as Any?, root, 0) {
    init {
        // the runtime finds this binding through its root view's tag
        setRootTag(root)
    }


    /**
     * Supplies the navigation events that the demo rent button posts to.
     */
    var viewModel: OnboardingViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    var welcomeViewModel: WelcomeViewModel? = null
        set(value) {
            field = value
            requestRebind()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnboardingFragmentBinding =
            OnboardingFragmentBindingImpl(OnboardingBindingSupport.inflate(inflater, R.layout.onboarding_fragment, parent, attachToParent))
    }
}
