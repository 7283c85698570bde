/*
 * One page of order rows, with their typename and pagination info.
 */
package app.graphql

import app.account.data.PaginationInfo2

data class PaginatedOrders(
    val __typename: String,
    val rows: List<PaginatedOrderRow>,
    val paginationInfoFields: PaginationInfo2,
)
