package app.deeplink

/**
 * Where the launcher sends the rider: the main screen, onboarding (with or without auth), or an
 * onboarding route.
 */
abstract class NavigationTarget
