package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CurrentUserQueryAdapter2
import l3.A_2
import l3.Adapters
import l3.B_2
import l3.CustomScalarAdapters
import l3.w_2
import p3.JsonWriter
import w5.s4_2

/**
 * Both variables are declared without ! in d(), so the request stays valid with either one left
 * out.
 */
class PaginatedInvoicesQuery(
    paginationParams: A_2,
    sortParams: A_2
) : B_2<Any> {
  /**
   * The field is typed s4_2 while the constructor takes A_2, so b() checks for A_2 again before
   * writing.
   */
  val paginationParams: s4_2 = paginationParams

  val sortParams: s4_2 = sortParams

  override fun a(): w_2<Any> = Adapters.b(CurrentUserQueryAdapter2,false)

  override fun b(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // Only variables that carry a present value are written.
    paginationParams.let {
      if (it is A_2) {
        writer.j0("paginationParams")
        Adapters.c(Adapters.a(Adapters.b(GeneratedTypeAdapter.offsetPaginationAdapter,false))).e(writer,
            customScalarAdapters, it)
      }
    }

    // This uses the same check as the pagination block. Keys are written in this order, pagination
    // first, then sort.
    this@PaginatedInvoicesQuery.sortParams.let {
      if (it is A_2) {
        writer.j0("sortParams")
        Adapters.c(Adapters.a(Adapters.b(GeneratedTypeAdapter.invoiceSortAdapter,false))).e(writer,
            customScalarAdapters, it)
      }
    }
  }

  override fun c(): String =
      "5ee1504c6740f08ff8e697f88b62b934e9d6be4161d752c63c647a1c619e40c4"

  override fun d(): String = 
    "query PaginatedInvoices(\$paginationParams: OffsetPagination, \$sortParams: InvoiceSort) { currentUser { paginatedInvoices(pagination: \$paginationParams, order: \$sortParams) { __typename ...paginationInfoFields rows { __typename id token status periodStart total paidAt payable ... on InvoiceTrip { periodEnd totalLimit items { __typename } } ... on InvoiceFine { description } } } } }  fragment paginationInfoFields on Paginated { paginationInfo { hasNextPage } }"

  override fun e(): String = "PaginatedInvoices"

  override
  fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaginatedInvoicesQuery) return false
    // Equality and hash cover both parameters, so queries that differ only in sort order are
    // distinct.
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
}
