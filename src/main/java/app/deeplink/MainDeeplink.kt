/*
 * Navigation target for the main screen; case 0 launches MainActivity for it, passing along the
 * handler's URL when the handler is present.
 */
package app.deeplink

import app.graphql.DeeplinkHandler

data class MainDeeplink(val deeplink: DeeplinkHandler?) : NavigationTarget() {
    override fun toString(): String = "Main(deeplink=$deeplink)"
}
