/*
 * Holds the current user's paginated wallet transactions for CurrentUserData.
 */
package app.graphql

data class CurrentUser(
    val paginatedWalletTransactions: PaginatedWalletTransactions
)
