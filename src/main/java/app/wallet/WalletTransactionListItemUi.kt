/*
 * Display-ready wallet transaction row: formatted texts and cost, icon and colour resource ids,
 * and an optional order token.
 */
package app.wallet

import domain.TextWithFormat
import no.talrebex.jalritia.model.WalletTransactionId

data class WalletTransactionListItemUi(
    val id: WalletTransactionId,
    val title: TextWithFormat,
    val description: TextWithFormat,
    val formattedCost: String,
    val typeIconResId: Int,
    val typeColorResId: Int,
    val orderToken: String?
)
