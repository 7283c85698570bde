package app.renrilia

/**
 * Defaults: no icon (0), empty texts, subtitle hidden, inactive.
 */
data class VehicleDescriptionViewState(
    val iconResId: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val isSubtitleVisible: Boolean = false,
    val isActive: Boolean = false
) {
    /** The name the station sheet's vehicle rows use for [isActive]. */
    val available: Boolean
        get() = isActive
}
