package no.talrebex.jalritia.ui.station.detail

/**
 * The vehicles part of the station sheet: a message, or the vehicle rows.
 */
data class BottomSheetState(
    val isVisible: Boolean = false,
    val isDraggable: Boolean = false,
    val message: String? = null,
    val isMessageHighlighted: Boolean = false,
    val showVehicles: Boolean = false,
    val vehicles: List<VehicleItem> = emptyList(),
)
