/*
 * Holds an untyped sort field and direction, each an Apollo Optional.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class OrderSort(
  val orderBy: Optional<Any?>,
  val orderDirection: Optional<Any?>,
)
