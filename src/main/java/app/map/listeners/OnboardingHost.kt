package app.map.listeners

/**
 * An activity that hosts the map in preview during onboarding (OnboardingActivity); the vehicle
 * sheet's info links route through it.
 */
interface OnboardingHost
