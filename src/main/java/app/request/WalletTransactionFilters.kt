/*
 * Holds one untyped types filter for wallet transactions, as an Apollo Optional.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class WalletTransactionFilters(
  val types: Optional<Any?>,
)
