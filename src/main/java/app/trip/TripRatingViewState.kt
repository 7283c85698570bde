/*
 * Display state of a five-icon rating row with progress and enabled flags and an info message with
 * its visibility. A top-level function of the same name builds one from five icon states and
 * leaves every other field at its default.
 */
package app.trip

data class TripRatingViewState(
    val firstStarState: RatingIconState = RatingIconState(),
    val secondStarState: RatingIconState = RatingIconState(),
    val thirdStarState: RatingIconState = RatingIconState(),
    val fourthStarState: RatingIconState = RatingIconState(),
    val fifthStarState: RatingIconState = RatingIconState(),
    val showProgress: Boolean = false,
    val infoText: Int = 2132018390,
    val infoTextVisible: Boolean = false,
    val ratingEnabled: Boolean = true
)
{
    // The summary binding's names for the row's parts.
    @JvmField val isLoading = showProgress
    /**
     * These body fields are copied from the constructor values when the instance is built, so each
     * copy() gets fresh ones. Since they are outside the primary constructor, they play no part in
     * equals, hashCode, toString or componentN.
     */
    @JvmField val isEnabled = ratingEnabled
    @JvmField val firstStar = firstStarState
    @JvmField val secondStar = secondStarState
    @JvmField val thirdStar = thirdStarState
    @JvmField val fourthStar = fourthStarState
    @JvmField val fifthStar = fifthStarState
    @JvmField val messageRes = infoText
    @JvmField val isMessageVisible = infoTextVisible
}

/** The rating row with the five battery bars set (the summary's bar-by-bar form). */
fun TripRatingViewState(
    battery1: RatingIconState,
    battery2: RatingIconState,
    battery3: RatingIconState,
    battery4: RatingIconState,
    battery5: RatingIconState,
): TripRatingViewState = TripRatingViewState(
    firstStarState = battery1,
    secondStarState = battery2,
    thirdStarState = battery3,
    fourthStarState = battery4,
    fifthStarState = battery5,
)
