package app.map.listeners

import domain.TextWithFormat

/**
 * The wallet is below its minimum balance; the text says by how much.
 */
data class WalletLowState(val message: TextWithFormat)
