/*
 * Wraps paginationInfoFields; hasNextPage says whether another page of results follows.
 */
package app.account.data

/**
 * The paginationInfoFields fragment.
 */
data class PaginationInfo2(
    val paginationInfo: PaginationInfo
) {
    data class PaginationInfo(
        val hasNextPage: Boolean
    )
}
