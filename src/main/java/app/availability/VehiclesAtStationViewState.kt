/*
 * Immutable state for the vehicles-at-station section; by default it is hidden, enabled and empty.
 */
package app.availability

data class VehiclesAtStationViewState(
    val isLabelVisible: Boolean = false,
    val isListVisible: Boolean = false,
    val isListEnabled: Boolean = true,
    val message: String = "",
    val isMessageVisible: Boolean = false,
    val list: List<VehiclesAtStationItem> = emptyList()
)
