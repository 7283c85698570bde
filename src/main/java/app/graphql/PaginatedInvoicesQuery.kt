/*
 * Describes the GraphQL query that reads one page of the current user's invoices, with optional
 * pagination and sort input. The constructor accepts only present values, and those values may
 * still be null. serializeVariables writes each one under its variable name, and the document
 * passes them on as the pagination and order arguments. The adapter from adapter() parses the
 * reply into CurrentUserData2; the reply holds a hasNextPage flag and invoice rows split into trip
 * and fine variants. Equality and hash use both parameters.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CurrentUserQueryAdapter2
import app.request.InvoiceSort
import app.request.OffsetPagination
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

class PaginatedInvoicesQuery(
    paginationParams: Optional.Present<OffsetPagination?>,
    sortParams: Optional.Present<InvoiceSort?>
) : Query<CurrentUserData2> {
  /**
   * The field is typed Optional while the constructor takes Optional.Present, so b() checks for Optional.Present again before
   * writing.
   */
  val paginationParams: Optional<OffsetPagination?> = paginationParams

  val sortParams: Optional<InvoiceSort?> = sortParams

  override fun adapter(): Adapter<CurrentUserData2> = CurrentUserQueryAdapter2.obj(false)

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // Only variables that carry a present value are written.
    paginationParams.let {
      // When the value is Present the key is always written. For Optional.Present(null) the
      // nullable adapter writes a JSON null, so the variable is sent as an explicit null rather
      // than left out.
      if (it is Optional.Present) {
        writer.name("paginationParams")
        GeneratedTypeAdapter.offsetPaginationAdapter.obj(false).nullable().present().toJson(writer,
            customScalarAdapters, it)
      }
    }

    // The qualified this points to the same property as a plain sortParams would, so it does not
    // change which value is written.
    this@PaginatedInvoicesQuery.sortParams.let {
      if (it is Optional.Present) {
        writer.name("sortParams")
        GeneratedTypeAdapter.invoiceSortAdapter.obj(false).nullable().present().toJson(writer,
            customScalarAdapters, it)
      }
    }
  }

  override fun id(): String =
      "5ee1504c6740f08ff8e697f88b62b934e9d6be4161d752c63c647a1c619e40c4"

  /**
   * Both variables are declared nullable in the document, which matches the Optional types. Each
   * row requests __typename so that trip rows and fine rows can be told apart.
   */
  override fun document(): String = 
    "query PaginatedInvoices(\$paginationParams: OffsetPagination, \$sortParams: InvoiceSort) { currentUser { paginatedInvoices(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id token status periodStart total paidAt payable ... on InvoiceTrip { periodEnd totalLimit items { __typename } } ... on InvoiceFine { description } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

  override fun name(): String = "PaginatedInvoices"

  override
  fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaginatedInvoicesQuery) return false
    if (paginationParams != other.paginationParams) return false
    if (sortParams != other.sortParams) return false
    return true
  }

  override fun hashCode(): Int {
    var result = paginationParams.hashCode()
    result = 31 * result + sortParams.hashCode()
    return result
  }

  override fun toString(): String =
      "PaginatedInvoicesQuery(paginationParams=$paginationParams, sortParams=$sortParams)"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
