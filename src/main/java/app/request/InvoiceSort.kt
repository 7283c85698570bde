/*
 * Holds an untyped sort field and direction, each an Apollo Optional that may be absent.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class InvoiceSort(val orderBy: Optional<Any?>, val orderDirection: Optional<Any?>) {
    override fun toString(): String = "InvoiceSort(orderBy=${this.orderBy}, orderDirection=${this.orderDirection})"
}
