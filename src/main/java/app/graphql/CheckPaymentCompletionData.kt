package app.graphql

import l3.x_2

/**
 * Unlike the other results here, checkPaymentCompletion is never null.
 */
data class CheckPaymentCompletionData(
  val checkPaymentCompletion: CheckPaymentCompletion
) : x_2
