/*
 * Holds a button's visibility, enabled flag and action; enabled and visible mirror the constructor
 * flags.
 */
package app.map.listeners

data class ScanQrButtonViewState(
    val isVisible: Boolean,
    val isEnabled: Boolean,
    val action: FragmentComponentI,
) {
    val enabled: Boolean
        get() = isEnabled

    val visible: Boolean
        get() = isVisible
}
