/*
 * Navigation destination carrying a nullable station id for the map station preview.
 */
package onboarding.nav

internal data class MapPreviewDeeplink(val stationId: String?) : ViewBindingBase()
