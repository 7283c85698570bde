/*
 * Holds limit and offset for offset paging, each an Apollo Optional.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class OffsetPagination(
  val limit: Optional<Int?>,
  val offset: Optional<Int?>,
)
