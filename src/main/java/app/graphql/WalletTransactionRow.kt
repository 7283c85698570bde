/*
 * One wallet transaction with its __typename, id, creation time, amount and currency; toString
 * prints it as Row.
 */
package app.graphql

import java.util.Date

data class WalletTransactionRow(
        val typename: String,
        val id: String,
        val createdAt: Date,
        val amount: Double,
        val currency: String
) {
    override fun toString(): String =
        "Row(__typename=$typename, id=$id, createdAt=$createdAt, amount=$amount, currency=$currency)"
}
