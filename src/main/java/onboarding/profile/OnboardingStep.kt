/*
 * Both methods default to doing nothing, so a step overrides only what it supports. The aliases
 * give other names to this interface and to the Hilt step bases.
 */
package onboarding.profile

/**
 * A step of the onboarding profile wizard whose input can be cleared.
 */
interface OnboardingStep {

    fun clearInput() {}

    fun clearBirthYear() {}
}

/** The step interface, under the name the email and gender steps use. */
typealias DialogButtonListener = OnboardingStep

/** The Hilt bases of the email and gender steps. */
typealias ProfileEmailFragmentBase = InjectableEmailFragment

typealias ProfileGenderFragmentBase = InjectableGenderFragment
