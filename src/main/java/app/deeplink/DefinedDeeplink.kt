/*
 * Deeplink status holding an optional handler, printed as Defined(deeplink=...).
 */
package app.deeplink

import app.graphql.DeeplinkHandler

data class DefinedDeeplink(val deeplink: DeeplinkHandler?) : DeeplinkStatus() {
    override fun toString(): String = "Defined(deeplink=$deeplink)"
}
