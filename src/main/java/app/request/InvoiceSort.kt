package app.request

import values.Optional

/**
 * Both sort fields are Optional without defaults and must be passed explicitly.
 */
data class InvoiceSort(val orderBy: Optional, val orderDirection: Optional) {
    override fun toString(): String = "InvoiceSort(orderBy=${this.orderBy}, orderDirection=${this.orderDirection})"
}
