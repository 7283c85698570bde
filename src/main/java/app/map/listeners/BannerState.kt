/*
 * Holds three map-control flags and exposes each one again under a second name.
 */
package app.map.listeners

/**
 * Map controls: the view model builds it from three flags, MapFragmentBinding reads them under
 * its own names.
 */
data class BannerState(
    val recenterButton: Boolean,
    val actionButton: Boolean,
    val qrButton: Boolean,
) {
    /**
     * Each alias reads the flag declared at the same position: the first alias reads the first
     * flag, and so on.
     */
    val showBanner: Boolean
        get() = recenterButton

    val enableLocationButton: Boolean
        get() = actionButton

    val showCheckForBikes: Boolean
        get() = qrButton
}
