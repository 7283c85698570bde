/*
 * Converts a domain wallet transaction into a list row, formatting the cost and date with
 * formatters the caller supplies and choosing the icon and colour from the transaction type.
 */
package app.wallet

import app.currency.CurrencyFormatter
import domain.TextWithFormat
import java.text.DateFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.WalletTransaction
import no.talrebex.jalritia.model.WalletTransactionTypeImage

object WalletTransactionMapper {

    fun toListItem(
        walletTransaction: WalletTransaction,
        currencyFormatter: CurrencyFormatter,
        dateTimeFormatter: DateFormat
    ) =
        WalletTransactionListItemUi(
            id = walletTransaction.id,
            title = walletTransaction.orderType.toTextWithFormat(),
            description = when (walletTransaction.status) {
                // Only completed transactions show their creation time; pending, failed and
                // cancelled ones show a status string, and any other status shows an empty
                // TextWithFormat.
                OrderStatus.COMPLETED -> TextWithFormat(text = dateTimeFormatter.format(walletTransaction.createdAt))
                OrderStatus.PENDING_PAYMENT -> TextWithFormat(R.string.order_status_payment_pending)
                OrderStatus.PAYMENT_FAILED -> TextWithFormat(R.string.order_status_failed)
                OrderStatus.CANCELLED -> TextWithFormat(R.string.order_status_cancelled)
                else -> TextWithFormat()
            },
            formattedCost = currencyFormatter.format(walletTransaction.amount),
            typeIconResId = WalletTransactionTypeImage.from(walletTransaction.type).drawableResId,
            typeColorResId = WalletTransactionTypeImage.from(walletTransaction.type).colorResId,
            orderToken = walletTransaction.orderToken
        )
}
