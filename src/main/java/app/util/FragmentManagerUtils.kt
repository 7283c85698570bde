/*
 * Wraps fragment transactions that add or remove a fragment with optional custom animations, and
 * forwards an activity's clear-top start to the app's helper.
 */
package app.util

import android.app.Activity
import android.content.Intent
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.TransitionAnimations
import app.currency.startActivityClearTop as startClearTop

/**
 * Adds [fragment] to [container] with the given enter and exit animations, on the back stack when
 * [addToBackStack] is set. [flags] is not read.
 */
fun FragmentManager.addFragment(
    fragment: Fragment,
    @IdRes container: Int,
    transition: TransitionAnimations? = null,
    tag: String? = null,
    addToBackStack: Boolean = false,
    flags: Int = 0,
) {
    val transaction = beginTransaction()
    // Pop animations are set as well, so going back from the added entry animates; without a
    // transition, the default animations stay.
    transition?.let { transaction.setCustomAnimations(it.enterAnim, it.exitAnim, it.popEnterAnim, it.popExitAnim) }
    transaction.add(container, fragment, tag)
    if (addToBackStack) {
        // The tag doubles as the back stack entry's name, so popping by that name reaches this
        // entry.
        transaction.addToBackStack(tag)
    }
    // commit runs later, not at once, and throws if the activity has already saved its state.
    transaction.commit()
}

/** Removes [fragment], playing the enter and exit animations of [transition]. */
fun FragmentManager.removeFragment(fragment: Fragment, transition: TransitionAnimations? = null) {
    val transaction = beginTransaction()
    // Pop animations are 0 because this removal is never put on the back stack.
    transition?.let { transaction.setCustomAnimations(it.enterAnim, it.exitAnim, 0, 0) }
    transaction.remove(fragment)
    transaction.commit()
}

/** Starts [intent] over this activity's task (app.currency.startActivityClearTop). */
fun Activity.startActivityClearTop(intent: Intent) = startClearTop(intent)
