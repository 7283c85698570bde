package app.request

import inputs.Absent
import values.Optional

/**
 * Only page is required; the other options default to Absent.
 */
data class QueryOptions(val page: Optional, val perPage: Optional = Absent, val order: Optional = Absent, val orderBy: Optional = Absent, val showDeleted: Optional = Absent) {
    override fun toString(): String = "QueryOptions(page=${this.page}, perPage=${this.perPage}, order=${this.order}, orderBy=${this.orderBy}, showDeleted=${this.showDeleted})"
}
