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

/**
 * The illustration info as the trip state machine names its parts: the title and secondary texts,
 * the published message (the tag) and whether a reset was requested (added to the back stack).
 */
fun TripIllustrationInfo(
    illustrationType: IllustrationType,
    titleText: String,
    secondaryText: String?,
    publishedMessage: String,
    resetWasRequested: Boolean
): TripIllustrationInfo =
    TripIllustrationInfo(illustrationType, titleText, secondaryText ?: "", publishedMessage, resetWasRequested)

/** The illustration type under the name the screens read. */
val TripIllustrationInfo.type get() = illustrationType
