/*
 * Mutation response root; updateLegalConsents is nullable, so the result may be absent.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class UpdateLegalConsentsData(
  val updateLegalConsents: UpdateLegalConsents?
) : Mutation.Data {
  override fun toString(): String = "Data(updateLegalConsents=$updateLegalConsents)"
}
