package no.talrebex.jalritia.ui.profile.wallet

/** The wallet as the top-up success screen shows it: the formatted balance. */
data class WalletModel(
    val balance: String
)
