package app.trip

/**
 * Defaults describe a rating row that accepts input, with no progress shown and the info text
 * hidden.
 */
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
