/*
 * Holds an untyped order field and direction for wallet transactions, both Optional.
 */
package app.request

import com.apollographql.apollo3.api.Optional

data class WalletTransactionSort(
  val orderBy: Optional<Any?>,
  val orderDirection: Optional<Any?>,
)
