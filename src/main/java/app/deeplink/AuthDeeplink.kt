/*
 * Navigation target that sends the user to onboarding with authentication required, keeping an
 * optional deeplink handler.
 */
package app.deeplink

import app.graphql.DeeplinkHandler

data class AuthDeeplink(val deeplink: DeeplinkHandler?) : NavigationTarget() {
    override fun toString(): String = "Auth(deeplink=$deeplink)"
}
