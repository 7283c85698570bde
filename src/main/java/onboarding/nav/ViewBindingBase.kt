package onboarding.nav

/**
 * A navigation destination of the onboarding flow: the events that OnboardingViewModel posts and
 * OnboardingNavigationHandler handles.
 */
abstract class ViewBindingBase
