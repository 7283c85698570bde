/*
 * Holds the current user's paginated wallet transactions; toString prints it as CurrentUser.
 */
package app.graphql

data class CurrentUser5(
    val paginatedWalletTransactions: PaginatedWalletTransactions2,
) {
    override fun toString(): String = "CurrentUser(paginatedWalletTransactions=$paginatedWalletTransactions)"
}
