/*
 * Holds everything one wallet panel shows: visibility, icon, title, subtitle, and up to two
 * buttons, each with text, action and enabled flag. Unset icon and primary text default to 0, and
 * the secondary text and both actions default to null. The companion invoke offers a second way to
 * build it with different parameter names.
 */
package app.wallet

import domain.TextWithFormat

/**
 * A wallet view state.
 */
data class WalletViewState(
        val isVisible: Boolean,
        val icon: Int = 0,
        val title: TextWithFormat = TextWithFormat(),
        val subtitle: TextWithFormat = TextWithFormat(),
        val primaryButtonText: Int = 0,
        val primaryButtonAction: WalletButtonAction? = null,
        val primaryButtonEnabled: Boolean = true,
        val secondaryButtonText: Int? = null,
        val secondaryButtonAction: WalletButtonAction? = null,
        val secondaryButtonEnabled: Boolean = true
) {
    /**
     * Named arguments such as drawableResId or actionEvent only match this invoke, not the
     * constructor. Note that showActionButton sets primaryButtonEnabled and does not hide the
     * button.
     */
    companion object {
    /** The wallet panel as the payment method view model builds it. */
    operator fun invoke(
        isVisible: Boolean,
        drawableResId: Int,
        balance: TextWithFormat,
        message: TextWithFormat,
        actionLabel: Int,
        actionEvent: WalletButtonAction,
        showActionButton: Boolean,
        secondaryActionLabel: Int? = null,
        secondaryActionEvent: WalletButtonAction? = null,
        showSecondaryActionButton: Boolean = true
    ): WalletViewState = WalletViewState(
        isVisible = isVisible,
        icon = drawableResId,
        title = balance,
        subtitle = message,
        primaryButtonText = actionLabel,
        primaryButtonAction = actionEvent,
        primaryButtonEnabled = showActionButton,
        secondaryButtonText = secondaryActionLabel,
        secondaryButtonAction = secondaryActionEvent,
        secondaryButtonEnabled = showSecondaryActionButton
    )
    }
}
