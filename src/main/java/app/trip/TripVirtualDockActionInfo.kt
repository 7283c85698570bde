package app.trip

/**
 * The virtual-dock action screen's tag (the published state text).
 */
data class TripVirtualDockActionInfo(val tag: String)
