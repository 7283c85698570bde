/*
 * Maps a transaction kind to icon and colour resources; every entry uses the same icon, so only
 * the colour differs.
 */
package no.talrebex.jalritia.model

import app.request.TransactionType
import no.talrebex.jalritia.R

/**
 * The icon and colour of a wallet transaction row by its kind: deposits in the primary colour,
 * payments in the negative colour, refunds in the text colour, others in the secondary text colour.
 */
enum class WalletTransactionTypeImage(val drawableResId: Int, val colorResId: Int) {
    DEPOSIT(R.drawable.ic_wallet, R.color.primary),
    PAYMENT(R.drawable.ic_wallet, R.color.c_light_negative_text),
    REFUND(R.drawable.ic_wallet, R.color.c_light_primary_text),
    OTHER(R.drawable.ic_wallet, R.color.c_light_secondary_text);

    companion object {
        /**
         * Matches a constant's name against the schema's rawValue, so a rawValue of "DEPOSIT"
         * picks DEPOSIT, and any raw value with no entry of that name gets OTHER.
         */
        fun from(type: TransactionType): WalletTransactionTypeImage =
            entries.find { it.name == type.rawValue } ?: OTHER
    }
}
