/*
 * Builds wallet transactions from two kinds of server row, one with order details and one without.
 */
package no.talrebex.jalritia.model

import app.graphql.WalletTransactionRow
import app.graphql.WalletTransactionRow2
import app.request.TransactionType
import java.util.Date

/**
 * One movement of the rider's wallet: its amount, kind ([type]) and the order behind it (type,
 * status and token; unknown for the latest-transaction rows, which read no order).
 */
data class WalletTransaction(
    val id: WalletTransactionId,
    val createdAt: Date,
    val amount: Double,
    val type: TransactionType = TransactionType.UNKNOWN__,
    val orderType: OrderType = OrderType.UNKNOWN,
    val status: OrderStatus = OrderStatus.UNKNOWN,
    val orderToken: String? = null,
) {
    companion object {
        /**
         * The full row also reads its order: the type goes through OrderType.from, a missing
         * status becomes OrderStatus.UNKNOWN, and the token may be null.
         */
        fun from(row: WalletTransactionRow2): WalletTransaction = WalletTransaction(
            id = WalletTransactionId(row.id),
            createdAt = row.createdAt,
            amount = row.amount,
            type = row.type,
            orderType = OrderType.from(row.order.type),
            status = row.order.status?.let { OrderStatus.from(it) } ?: OrderStatus.UNKNOWN,
            orderToken = row.order.token,
        )

        /**
         * Only id, date and amount are read, so type, order type and status keep their UNKNOWN
         * defaults and the token stays null.
         */
        fun from(row: WalletTransactionRow): WalletTransaction = WalletTransaction(
            id = WalletTransactionId(row.id),
            createdAt = row.createdAt,
            amount = row.amount,
        )
    }
}
