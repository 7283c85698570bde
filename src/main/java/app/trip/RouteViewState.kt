package app.trip

/**
 * Holds the text shown for a route's start and end positions.
 */
data class RouteViewState(
    val startPositionText: String,
    val endPositionText: String
)
{
    // The summary binding's names for the two texts.
    @JvmField val startText = startPositionText
    @JvmField val endText = endPositionText
}
