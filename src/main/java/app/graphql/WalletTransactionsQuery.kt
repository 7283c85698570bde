/*
 * Builds the WalletTransactions query, which fetches the current user's paginated wallet
 * transactions. The pagination and sort parameters are both optional and are written as variables
 * only when wrapped in Optional.Present. A query built with both values absent therefore sends no
 * variables at all. CurrentUserTransactionsAdapter decodes the reply into CurrentUserData6.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CurrentUserTransactionsAdapter
import app.request.OffsetPagination
import app.request.WalletTransactionSort
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class WalletTransactionsQuery(
    public val paginationParams: Optional<OffsetPagination?>,
    public val sortParams: Optional<WalletTransactionSort?>,
) : Query<CurrentUserData6> {
    override fun adapter(): Adapter<CurrentUserData6> = CurrentUserTransactionsAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Optional variables are only written when a value was supplied
        when (paginationParams) {
            is Optional.Present -> {
                writer.name("paginationParams").also {
                    // Input objects are written through their generated adapter, wrapped by obj,
                    // nullable and present, so Present(null) emits a JSON null.
                    GeneratedTypeAdapter.offsetPaginationAdapter.obj(false).nullable().present().toJson(writer,
                        customScalarAdapters,
                        paginationParams
                    )
                }
            }
            else -> {}
        }
        when (sortParams) {
            is Optional.Present -> {
                // sortParams maps to the order argument of paginatedWalletTransactions in the
                // document.
                writer.name("sortParams")
                    .also { GeneratedTypeAdapter.walletTransactionSort.obj(false).nullable().present().toJson(writer, customScalarAdapters, sortParams) }
            }
            else -> {}
        }
    }

    override fun id() = "d4d1af1c0bc8202056845f50c00e83ab7082ad397d33674ee20e0ce113776492"

    /**
     * The paginationInfoFields fragment supplies hasNextPage for each page, and every row also
     * selects the order's type, status and token.
     */
    override fun document() =
        "query WalletTransactions(\$paginationParams: OffsetPagination, \$sortParams: WalletTransactionSort) { currentUser { paginatedWalletTransactions(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id createdAt amount type order { type status token } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

    override fun name() = "WalletTransactions"

    /**
     * The root field is typed as Query, matching the operation kind.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
