/*
 * Defines the PaginatedOrders query, which reads the current user's orders one page at a time.
 * Paging and sorting input are both optional. Because both variables are Optional, the caller
 * chooses between leaving a variable out and sending it, possibly as null, and serializeVariables
 * keeps that choice. CurrentUserAdapter2 parses the response into CurrentUserData3.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CurrentUserAdapter2
import app.request.OffsetPagination
import app.request.OrderSort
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

internal data class PaginatedOrdersQuery(
    val paginationParams: Optional<OffsetPagination?>,
    val sortParams: Optional<OrderSort?>
) : Query<CurrentUserData3> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Only variables that were explicitly provided are written.
    if (paginationParams is Optional.Present) {
      writer.name("paginationParams")
      // The adapter chain reads inside out: obj() handles the input object, nullable() allows an
      // explicit null, and present() unwraps the Optional.Present value. For example,
      // Optional.present(null) writes paginationParams: null, while Optional.Absent writes nothing
      // at all.
      GeneratedTypeAdapter.offsetPagination.obj().nullable().present().toJson(writer, customScalarAdapters, paginationParams)
    }
    if (sortParams is Optional.Present) {
      writer.name("sortParams")
      GeneratedTypeAdapter.orderSort.obj().nullable().present().toJson(writer, customScalarAdapters, sortParams)
    }
  }

  override fun id(): String = "91e36e5fa2a7d53ee615b69ad7f633daabdcc5fcd4491485d9fb227503fe1efa"

  /**
   * The document declares both variables as nullable, so leaving them out is valid. Each row
   * selects the orderInfoFields fragment.
   */
  override fun document(): String = "query PaginatedOrders(${'$'}paginationParams: OffsetPagination, ${'$'}sortParams: OrderSort) { currentUser { paginatedOrders(pagination: ${'$'}paginationParams, order: ${'$'}sortParams) { __typename ...paginationInfoFields rows { __typename ...orderInfoFields } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }  fragment orderInfoFields on Order { token amount type status completedAt availablePaymentMethods discount { totalAmountDiscounted } }"

  override fun name(): String = "PaginatedOrders"

  override fun adapter(): Adapter<CurrentUserData3> = CurrentUserAdapter2.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
