/*
 * Holds one wallet transaction with its id, creation date, amount, type and related order, all
 * non-null.
 */
package app.graphql

import app.request.TransactionType
import java.util.Date

data class WalletTransactionRow2(
    public val typename: String,
    public val id: String,
    public val createdAt: Date,
    public val amount: Double,
    public val type: TransactionType,
    public val order: Order,
) {
    override fun toString(): String =
        "Row(__typename=$typename, id=$id, createdAt=$createdAt, amount=$amount, type=$type, order=$order)"
}
