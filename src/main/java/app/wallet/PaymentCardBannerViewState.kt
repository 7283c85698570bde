package app.wallet

import domain.TextWithFormat

/**
 * Icon has a fixed default; secondary text and action may be null.
 */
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
)
