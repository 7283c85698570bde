package onboarding.profile

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import app.currency.replaceFragmentWithTransition
import app.fragment.BaseFragment
import app.fragment.TransitionAnimations

/**
 * Replaces the step in [container] with [fragment], tagged with [tag], on the back stack so that
 * back plays the pop animations.
 */
internal fun FragmentManager.replaceFragmentWithTransition(
    fragment: BaseFragment,
    @IdRes container: Int,
    transition: TransitionAnimations?,
    tag: String?,
) = replaceFragmentWithTransition(fragment, container, transition, tag, addToBackStack = true)

/** The context of the view group holding a step illustration (the wizard's context). */
internal val android.view.ViewParent.context: android.content.Context
    get() = (this as android.view.View).context
