package app.request

import w5.s4_2

/**
 * Neither limit nor offset has a default, so both must be given.
 */
data class OffsetPagination(
  val limit: s4_2<Any?>,
  val offset: s4_2<Any?>,
)
