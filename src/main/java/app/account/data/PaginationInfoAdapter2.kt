package app.account.data

/**
 * The paginationInfoFields adapter is PaginationInfoAdapter.
 */
typealias PaginationInfoAdapter2 = PaginationInfoAdapter
