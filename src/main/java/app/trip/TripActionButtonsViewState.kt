/*
 * Holds the text and the visible and enabled flags for the primary and secondary trip action
 * buttons, plus a progress flag; by default everything is hidden and disabled.
 */
package app.trip

import domain.TextWithFormat

data class TripActionButtonsViewState(
    val tripPrimaryActionButtonText: TextWithFormat = TextWithFormat(),
    val isTripPrimaryActionButtonVisible: Boolean = false,
    val isTripPrimaryActionButtonEnabled: Boolean = false,
    val isTripActionProgressVisible: Boolean = false,
    val tripSecondaryActionButtonText: TextWithFormat = TextWithFormat(),
    val isTripSecondaryActionButtonVisible: Boolean = false,
    val isTripSecondaryActionButtonEnabled: Boolean = false
)
