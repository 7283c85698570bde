/*
 * Holds the list of wallet transaction rows inside CurrentUser.
 */
package app.graphql

data class PaginatedWalletTransactions (
    val rows: List<WalletTransactionRow>
)
