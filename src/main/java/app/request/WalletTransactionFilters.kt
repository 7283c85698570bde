package app.request

import w5.s4_2

/**
 * There is no default for types, so every caller must pass it.
 */
data class WalletTransactionFilters(
  val types: s4_2<Any?>,
)
