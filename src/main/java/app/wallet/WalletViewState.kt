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
)
