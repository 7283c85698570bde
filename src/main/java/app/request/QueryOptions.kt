/*
 * Holds paging, ordering and deleted-item options; page has no default and must be passed, while
 * every other field defaults to Absent and is then left out of the request.
 */
package app.request

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class QueryOptions(val page: Optional<Int?>, val perPage: Optional<Int?> = Absent, val order: Optional<String?> = Absent, val orderBy: Optional<String?> = Absent, val showDeleted: Optional<Boolean?> = Absent) {
    override fun toString(): String = "QueryOptions(page=${this.page}, perPage=${this.perPage}, order=${this.order}, orderBy=${this.orderBy}, showDeleted=${this.showDeleted})"
}
