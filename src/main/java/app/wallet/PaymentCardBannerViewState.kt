/*
 * Immutable state for a card banner: an icon, a formatted title and subtitle, and two buttons that
 * each have a label resource, an action and an enabled flag, where the secondary label and action
 * may be null. The secondary constructor maps the change and delete arguments to the primary and
 * secondary buttons and leaves the icon at its default.
 */
package app.wallet

import domain.TextWithFormat

data class PaymentCardBannerViewState(
    val icon: Int = 2131231022,
    val title: TextWithFormat,
    val subtitle: TextWithFormat,
    val primaryButtonText: Int,
    val primaryButtonAction: BannerButtonAction,
    val primaryButtonEnabled: Boolean,
    val secondaryButtonText: Int?,
    val secondaryButtonAction: BannerButtonAction?,
    val secondaryButtonEnabled: Boolean
) {
    /** The banner as the payment method view model builds it: a change and a delete button. */
    constructor(
        title: TextWithFormat,
        subtitle: TextWithFormat,
        changeLabel: Int,
        changeEvent: BannerButtonAction,
        showChangeButton: Boolean,
        deleteLabel: Int?,
        deleteEvent: BannerButtonAction?,
        showDeleteButton: Boolean
    ) : this(
        title = title,
        subtitle = subtitle,
        primaryButtonText = changeLabel,
        primaryButtonAction = changeEvent,
        primaryButtonEnabled = showChangeButton,
        secondaryButtonText = deleteLabel,
        secondaryButtonAction = deleteEvent,
        secondaryButtonEnabled = showDeleteButton
    )
}
