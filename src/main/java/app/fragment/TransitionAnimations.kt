package app.fragment

import androidx.annotation.AnimRes

/**
 * The four animations of a fragment transaction: entering, exiting, and the two played on pop.
 */
data class TransitionAnimations(
    @AnimRes val enterAnim: Int,
    @AnimRes val exitAnim: Int,
    @AnimRes val popEnterAnim: Int,
    @AnimRes val popExitAnim: Int,
)
