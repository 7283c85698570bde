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
