/*
 * Holds one page of wallet transaction rows together with its typename and pagination info.
 */
package app.graphql

import app.account.data.PaginationInfo2

data class PaginatedWalletTransactions2(
    public val typename: String,
    public val rows: List<WalletTransactionRow2?>?,
    public val paginationInfoFields: PaginationInfo2,
) {
    /**
     * Labels itself with the GraphQL field names, such as __typename.
     */
    override fun toString(): String =
        "PaginatedWalletTransactions(__typename=$typename, rows=$rows, paginationInfoFields=$paginationInfoFields)"
}
