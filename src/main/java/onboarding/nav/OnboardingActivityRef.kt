package onboarding.nav

/**
 * The activity that hosts the onboarding flow and its navigation.
 */
interface OnboardingActivityRef
