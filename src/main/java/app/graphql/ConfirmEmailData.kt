/*
 * Holds the mutation result as one ConfirmEmail; toString prints it as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

internal data class ConfirmEmailData(
  val confirmEmail: ConfirmEmail
) : Mutation.Data {
  override fun toString(): String = "Data(confirmEmail=$confirmEmail)"
}
