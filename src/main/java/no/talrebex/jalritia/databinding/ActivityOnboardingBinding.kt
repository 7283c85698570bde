/*
 * Inflates the onboarding layout and exposes its root FrameLayout both as the root view and as
 * flContainer.
 */
package no.talrebex.jalritia.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import no.talrebex.jalritia.R

/**
 * View binding of layout/activity_onboarding.xml: the container of the onboarding screens.
 */
class ActivityOnboardingBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val flContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnboardingBinding {
            // Inflated with no parent, so layout params on the XML root are not applied until a
            // parent adds it.
            val root = inflater.inflate(R.layout.activity_onboarding, null, false) as FrameLayout
            // The root is itself the container, so the same FrameLayout is passed twice.
            return ActivityOnboardingBinding(root, root)
        }
    }
}
