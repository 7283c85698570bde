package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapter.WalletTransactionSortAdapter
import app.graphql.adapters.CurrentUserTransactionsAdapter
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.core.GraphQLQuery
import app.graphql.core.ListAdapter2
import app.graphql.core.Optional
import app.graphql.core.Present
import app.graphql.json.JsonWriter
import app.request.OffsetPagination
import app.request.WalletTransactionSort

/**
 * With Optional, an absent value leaves the variable out, while Present(null) sends an explicit
 * null.
 */
data class WalletTransactionsQuery(
    public val paginationParams: Optional<OffsetPagination?>,
    public val sortParams: Optional<WalletTransactionSort?>,
) : GraphQLQuery<Any> {
    override fun adapter(): ListAdapter2<Any> = Adapters.adapterOf(
        CurrentUserTransactionsAdapter.INSTANCE,
        false
    )

    /**
     * Variable names must match $paginationParams and $sortParams in document(); none are
     * required, so writing nothing is valid.
     */
    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Optional variables are only written when a value was supplied
        when (paginationParams) {
            is Present -> {
                writer.name("paginationParams").also {
                    Adapters.nullable(
                        Adapters.listOf(
                            Adapters.adapterOf(
                                GeneratedTypeAdapter.offsetPaginationAdapter,
                                false
                            )
                        )
                    ).write(
                        writer,
                        customScalarAdapters,
                        paginationParams
                    )
                }
            }
        }
        when (sortParams) {
            is Present -> {
                writer.name("sortParams")
                    .also { Adapters.nullable(Adapters.listOf(Adapters.adapterOf(WalletTransactionSortAdapter.sortAdapter, false))).write(writer, customScalarAdapters, sortParams) }
            }
        }
    }

    override fun operationId() = "d4d1af1c0bc8202056845f50c00e83ab7082ad397d33674ee20e0ce113776492"

    /**
     * paginationParams is passed as pagination and sortParams as order; hasNextPage from the
     * fragment tells whether another page can be requested.
     */
    override fun document() =
        "query WalletTransactions(\$paginationParams: OffsetPagination, \$sortParams: WalletTransactionSort) { currentUser { paginatedWalletTransactions(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id createdAt amount type order { type status token } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

    override fun name() = "WalletTransactions"
}
