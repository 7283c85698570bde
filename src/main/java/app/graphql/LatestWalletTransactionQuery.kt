/*
 * Builds the LatestWalletTransaction query, which asks for the current user's paginated wallet
 * transaction rows with optional pagination, sort and filter inputs. Each input is an Optional,
 * and only Present values are written as variables. An Absent input is left out of the request,
 * while Present(null) sends an explicit null. CurrentUserWalletAdapter parses the response into
 * CurrentUserData.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CurrentUserWalletAdapter
import app.request.OffsetPagination
import app.request.WalletTransactionFilters
import app.request.WalletTransactionSort
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class LatestWalletTransactionQuery(
        val paginationParams: Optional<OffsetPagination?>,
        val sortParams: Optional<WalletTransactionSort?>,
        val filters: Optional<WalletTransactionFilters?>
): Query<CurrentUserData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<CurrentUserData> {
        return CurrentUserWalletAdapter.obj(
                false
        )
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (paginationParams is Optional.Present) {
            writer.name("paginationParams")
            // The object adapter is wrapped with nullable and present, so it takes the Optional
            // itself and can write a null value inside it.
            GeneratedTypeAdapter.offsetPagination.obj(false).nullable().present().toJson(writer, customScalarAdapters, paginationParams)
        }
        if (sortParams is Optional.Present) {
            writer.name("sortParams")
            GeneratedTypeAdapter.walletTransactionSort.obj(false).nullable().present().toJson(writer, customScalarAdapters, sortParams)
        }
        if (filters is Optional.Present) {
            writer.name("filters")
            GeneratedTypeAdapter.walletTransactionFilters.obj(false).nullable().present().toJson(writer, customScalarAdapters, filters)
        }
    }

    companion object {
        val OPERATION_ID: String
            get() = "b1eb143fc03a32b514ad79e4e5d9de42c1eee3ec6e30b1eded9f0207ae7ee673"

        /**
         * The variables are passed to the arguments pagination, order and filters, so the variable
         * names differ from the argument names for the first two.
         */
        val OPERATION_DOCUMENT: String
            get() = "query LatestWalletTransaction(\$paginationParams: OffsetPagination, \$sortParams: WalletTransactionSort, \$filters: WalletTransactionFilters) { currentUser { paginatedWalletTransactions(pagination: \$paginationParams, order: \$sortParams, filters: \$filters) { rows { __typename id createdAt amount currency } } } }"

        val OPERATION_NAME: String
            get() = "LatestWalletTransaction"
    }

    /**
     * Root selection typed as Query, unlike the mutations built alongside it.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
