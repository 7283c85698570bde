/*
 * Wraps the checkPaymentCompletion result as the response data of a query.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class CheckPaymentCompletionData(
  val checkPaymentCompletion: CheckPaymentCompletion
) : Query.Data
