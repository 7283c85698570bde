package app.request

import l3.A_2

/**
 * These fields are typed A_2, not s4_2 as in WalletTransactionSort.
 */
data class OrderSort(
  val orderBy: A_2,
  val orderDirection: A_2,
)
