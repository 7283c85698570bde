package no.talrebex.jalritia.ui.splash

import app.graphql.DeeplinkHandler

/** Where the splash screen leads. */
sealed class NavigationTarget

/** No signed-in rider: the onboarding starts, with the link the app was opened with, if any. */
data class AuthDeeplink(val deeplink: DeeplinkHandler?) : NavigationTarget()

/** A signed-in rider whose onboarding is not done. */
sealed class OnboardingRoute : NavigationTarget() {

    /** Terms or profile still to check (OnboardingViewModel.checkExistingUser). */
    object ExistingUser : OnboardingRoute()

    object NewUser : OnboardingRoute()

    /** The profile is incomplete: the profile data wizard. */
    object ProfileInput : OnboardingRoute()
}

/** A signed-in rider: the map screen, with the link the app was opened with, if any. */
data class MainDeeplink(val deeplink: DeeplinkHandler?) : NavigationTarget()
