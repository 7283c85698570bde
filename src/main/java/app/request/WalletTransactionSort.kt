package app.request

import w5.s4_2

/**
 * Both fields are required here, unlike the defaulted fields of UserInput.
 */
data class WalletTransactionSort(
  val orderBy: s4_2<Any?>,
  val orderDirection: s4_2<Any?>,
)
