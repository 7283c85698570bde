/*
 * Holds the response __typename plus one nullable field per possible async completion outcome
 * type.
 */
package app.graphql

data class CheckPaymentCompletion(
  val __typename: String,
  val onAsyncProcessCompleted: OnAsyncProcessCompleted?,
  val onAsyncProcessCompletionPending: OnAsyncProcessCompletionPending?,
  val onAsyncProcessFailed: OnAsyncProcessFailed?,
  val onAsyncProcessCompletionPostponed: OnAsyncProcessCompletionPostponed?
)
