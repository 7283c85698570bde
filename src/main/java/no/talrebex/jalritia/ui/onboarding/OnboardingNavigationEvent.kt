package no.talrebex.jalritia.ui.onboarding

/** The navigation events of the onboarding flow. */
typealias OnboardingNavigationEvent = onboarding.nav.ViewBindingBase
