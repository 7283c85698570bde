/*
 * Three singleton routes, compared by identity in routeFromSplash to pick the onboarding extras.
 */
package app.deeplink

/**
 * The onboarding routes of the launcher.
 */
sealed class OnboardingRoute : NavigationTarget() {

    object ExistingUser : OnboardingRoute()

    object NewUser : OnboardingRoute()

    object ProfileInput : OnboardingRoute()
}
