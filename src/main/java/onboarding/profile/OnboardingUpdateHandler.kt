/*
 * Dispatches untyped change values to one ProfileDataFragment. Each instance is bound to one
 * parent and one case index. invoke casts the value to the type that case expects, and a mismatch
 * throws ClassCastException. The cases update the toolbar icon, progress bar, logo and child step
 * fragments, show a warning banner, or drive navigation. Child fragments are added under their
 * item name, and the clear case later looks them up by that tag.
 */
package onboarding.profile

import android.view.animation.AnimationUtils
import androidx.fragment.app.commit
import app.currency.getInputMethodManager
import app.currency.hideKeyboard
import app.currency.replaceFragmentWithTransition
import domain.BannerUtils
import app.fragment.TransitionAnimations as FragmentAnimations
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import onboarding.nav.OnboardingActivityRef
import onboarding.nav.ProfileDataEvent

/*
* Reacts to the observed changes of a ProfileDataFragment; caseIndex selects which change is handled.
*/
class OnboardingUpdateHandler(
    val parent: ProfileDataFragment,
    val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(caseIndex) {
            0 -> {
                p1 as Boolean
                // True shows a close icon with the exit description; false shows a back arrow with
                // the back description.
                val iconValue = if (p1) Pair(R.drawable.ic_close_24dp,
                    parent.getString(R.string.icon_description_onboarding_data_input_exit)
                ) else Pair(R.drawable.ic_arrow_left_black_24dp,
                    parent.getString(R.string.icon_description_onboarding_data_input_back)
                )

                val iconRes = iconValue.first as Int
                val iconDescrRes = iconValue.second as String
                parent.binding?.onboardingDataInput?.apply {
                    setNavigationIcon(iconRes)
                    navigationContentDescription = iconDescrRes
                }
            }
            1 -> {
                p1 as Int

                // Nothing happens if the parent has no progress controller or the controller has
                // no bar.
                parent.progressController?.let { animation ->
                    animation.progressBar?.let { bar ->
                        val currentRotation = bar.rotation
                        // Clamps the target into 0..max: -5 becomes 0, and 150 with max 100
                        // becomes 100.
                        val newProgress = if (p1 < 0) 0 else p1
                        animation.targetProgress = if (newProgress > bar.max) bar.max else newProgress
                        val fullTurn = 360f
                        // Kotlin's % keeps the sign, so -90 stays -90 here while 450 becomes 90.
                        animation.endRotation = currentRotation % fullTurn
                        // bring the bar's rotation into 0..360
                        if (bar.rotation < 0f) {
                            bar.rotation = bar.rotation + fullTurn
                        }
                        // After this, rotation -90 becomes 270 and 450 becomes 90.
                        bar.rotation = bar.rotation % fullTurn
                        animation.startProgress = bar.progress
                        animation.startRotation = bar.rotation
                        // Example with wrapping on: end -90 is below start 270, so end becomes
                        // 270.
                        if (animation.wrapRotation && animation.endRotation < animation.startRotation) {
                            animation.endRotation += 360f
                        }
                        // Reapplies the 500 ms duration before restarting the animation on the
                        // bar.
                        animation.setDuration(animation.duration)
                        bar.startAnimation(animation)
                    }
                }
            }
            2 -> {
                p1 as Int?

                if (p1 != null && p1 != 0) {
                    parent.binding?.logo?.let {
                        ProfileDataFragment.setTintedImage(it, p1)
                    }
                }
            }
            3 -> {
                p1 as DataInputItem

                val fragment = ProfileDataFragment.createFragment(p1)

                // The tag is the item name, which case 6 uses with findFragmentByTag.
                parent.childFragmentManager.commit {
                    add(R.id.onboarding_profile_data_container,
                        fragment,
                        p1.name)
                }
            }
            4 -> {
                p1 as Pair<*, *>

                // The pair holds the previous step first and the next step second.
                val oldInput = p1.first as DataInputItem
                val newInput = p1.second as DataInputItem
                (parent.activity as? OnboardingActivityRef)?.run {
                    // hide keyboard on transition
                    val onboardingActivity = this as OnboardingActivity
                    // Hides the soft keyboard, using the window token of the activity's decor
                    // view.
                    hideKeyboard(
                        onboardingActivity.getInputMethodManager(),
                        onboardingActivity.window.decorView.windowToken
                    )
                }
                // The old illustration slides down while the new one grows and fades in, each
                // tinted with its item's colour.
                parent.binding?.apply {
                    ivStepIllustrationSlideOutLeft.apply {
                        ProfileDataFragment.setTintedImage(this, oldInput.tintColor)
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                parent.context,
                                R.anim.anim_slide_down
                            )
                        )
                    }
                    ivStepIllustrationSlideInRight.apply {
                        ProfileDataFragment.setTintedImage(this, newInput.tintColor)
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                parent.context,
                                R.anim.anim_grow_and_fade_in
                            )
                        )
                    }
                }

                // Forward transition: the new step enters from the right. The last two animations
                // play when this change is reversed.
                parent.childFragmentManager.replaceFragmentWithTransition(
                    ProfileDataFragment.createFragment(newInput),
                    R.id.onboarding_profile_data_container,
                    FragmentAnimations(
                        R.anim.anim_enter_from_right,
                        R.anim.anim_exit_to_left,
                        R.anim.anim_enter_from_left,
                        R.anim.anim_exit_to_right
                    ),
                    newInput.name
                )
            }
            // Backward transition: the same pair layout, but with fade animations and a back-stack
            // pop instead of a replace.
            5 -> {
                p1 as Pair<*, *>

                val oldInput = p1.first as DataInputItem
                val newInput = p1.second as DataInputItem

                (parent.activity as? OnboardingActivityRef)?.run {
                    // hide keyboard on transition
                    val onboardingActivity = this as OnboardingActivity
                    hideKeyboard(
                        onboardingActivity.getInputMethodManager(),
                        onboardingActivity.window.decorView.windowToken
                    )
                }

                parent.binding?.apply {
                    ivStepIllustrationSlideOutLeft.apply {
                        ProfileDataFragment.setTintedImage(this, oldInput.tintColor)
                        startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.anim_grow_and_fade_out))
                    }
                    ivStepIllustrationSlideInRight.apply {
                        ProfileDataFragment.setTintedImage(this, newInput.tintColor)
                        startAnimation(AnimationUtils.loadAnimation(parent.context, R.anim.anim_fade_in))
                    }
                }

                // Undoes the most recent back-stack entry, returning to the previous step
                // fragment.
                parent.childFragmentManager.popBackStack()
            }
            6 -> {
                p1 as DataInputItem

                (parent.childFragmentManager.findFragmentByTag(p1.name) as? OnboardingStep)?.apply { clearInput(); clearBirthYear() }
            }
            7 -> {
                p1 as Int

                parent.binding?.root?.let {
                    // p1 is a string resource id, resolved through the parent and shown with a
                    // warning icon on the root view.
                    BannerUtils.make(
                        it,
                        parent.getString(p1),
                        R.drawable.ic_warning_24dp,
                        -1
                    ).f()
                }
            }
            8 -> {
                // The activity finishes only when the value is true.
                val didNavigate = p1 as Boolean
                if (didNavigate) {
                    parent.activity?.finish()
                }
            }
            else -> {
                p1 as Boolean
                // Every other index posts ProfileDataEvent, whatever the Boolean's value.
                parent.onboardingViewModel.navigationEvents.value = ProfileDataEvent
            }
        }
    }
}
