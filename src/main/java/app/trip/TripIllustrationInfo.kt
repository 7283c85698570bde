package app.trip

/**
 * Describes information about which illustration should be displayed in the trip UI.
 */
data class TripIllustrationInfo(
    val illustrationType: IllustrationType,
    val title: String,
    val subtitle: String,
    val tag: String,
    val addToBackStack: Boolean
)
