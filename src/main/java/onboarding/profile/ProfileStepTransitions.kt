/*
 * Swaps wizard steps in one transaction with optional animations. It also adds a context accessor
 * for a ViewParent, which must be a View or the cast throws.
 */
package onboarding.profile

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.TransitionAnimations

/**
 * Replaces the step in [container] with [fragment], tagged with [tag], on the back stack so that
 * back plays the pop animations.
 */
internal fun FragmentManager.replaceFragmentWithTransition(
    fragment: Fragment,
    @IdRes container: Int,
    transition: TransitionAnimations?,
    tag: String?,
) {
    val transaction = beginTransaction()
    // The animations must be set before replace for them to apply to it. A null transition keeps
    // the default animations.
    transition?.let { transaction.setCustomAnimations(it.enterAnim, it.exitAnim, it.popEnterAnim, it.popExitAnim) }
    transaction.replace(container, fragment, tag)
    // A null back stack name still records the step, so back pops it and plays popEnterAnim and
    // popExitAnim.
    transaction.addToBackStack(null)
    transaction.commit()
}

/** The context of the view group holding a step illustration (the wizard's context). */
internal val android.view.ViewParent.context: android.content.Context
    get() = (this as android.view.View).context
