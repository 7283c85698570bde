/*
 * Base fragment that takes its view-model factory from the hosting activity and gives an
 * OnboardingSessionStore to any OnboardingFragment subclass when it is attached.
 */
package app.jalritia.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment

/**
 * The base of the welcome screen: its view models come from the activity's (Hilt) factory, and
 * its onboarding flags are handed to it on attach.
 */
abstract class BaseBindingFragment : BaseFragment() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        // The store is built from the application context, not from the attaching activity.
        super.onAttach(context)
        (this as? OnboardingFragment)?.sessionStore = OnboardingSessionStore(context.applicationContext)
    }
}
