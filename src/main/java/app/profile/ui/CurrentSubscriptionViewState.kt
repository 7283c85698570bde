/*
 * Holds display state for the current-subscription card, with most text blank and hidden by
 * default, so a bare instance shows only the title and, if set, the buy button.
 */
package app.profile.ui

import domain.TextWithFormat

data class CurrentSubscriptionViewState(
    val isBuyActionButtonVisible: Boolean = false,
    val titleText: TextWithFormat,
    val isTitleVisible: Boolean = true,
    val line1: TextWithFormat = TextWithFormat(),
    val isLine1Visible: Boolean = false,
    val line2: TextWithFormat = TextWithFormat(),
    val isLine2Visible: Boolean = false,
    val isFreeMinutesPerDayNoteVisible: Boolean = false,
    val freeMinutesPerDayText: TextWithFormat = TextWithFormat(),
    val renewalNote: TextWithFormat = TextWithFormat(),
    val isRenewalNoteVisible: Boolean = false,
    val renewalCTAText: TextWithFormat = TextWithFormat()
)
