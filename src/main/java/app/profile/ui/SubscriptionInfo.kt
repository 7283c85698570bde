package app.profile.ui

import domain.TextWithFormat

/** What the current-subscription card shows: which lines are there and their texts. */
data class SubscriptionInfo(
    val hasTitle: Boolean,
    val hasDetails: Boolean,
    val titleText: TextWithFormat = TextWithFormat(),
    val hasLineOne: Boolean = false,
    val line1: TextWithFormat = TextWithFormat(),
    val hasLineTwo: Boolean = false,
    val line2: TextWithFormat = TextWithFormat(),
    val hasFreeMinutesPerDayNote: Boolean = false,
    val freeMinutesPerDayText: TextWithFormat = TextWithFormat(),
    val hasRenewalNote: Boolean = false,
    val renewalNote: TextWithFormat = TextWithFormat(),
    val subscriptionRenewalCTAText: TextWithFormat = TextWithFormat()
)

/**
 * The card's lines for [state], as SubscriptionBinding pairs each text with a flag: the title on
 * the pass line, the buy button, the dates, the duration, the renewal note and the free minutes;
 * the renewal link (line2) shows while its action is enabled.
 */
fun CurrentSubscriptionViewState.toSubscriptionInfo() = SubscriptionInfo(
    hasTitle = isTitleVisible,
    titleText = titleText,
    hasLineOne = isBuyActionButtonVisible,
    hasRenewalNote = isLine1Visible,
    line1 = line1,
    hasLineTwo = isLine2Visible,
    subscriptionRenewalCTAText = line2,
    line2 = renewalCTAText,
    hasFreeMinutesPerDayNote = isRenewalNoteVisible,
    renewalNote = renewalNote,
    hasDetails = isFreeMinutesPerDayNoteVisible,
    freeMinutesPerDayText = freeMinutesPerDayText
)
