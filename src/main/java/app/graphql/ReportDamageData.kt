/*
 * Holds the mutation result as the nullable Boolean returned by reportDamage.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

internal data class ReportDamageData(
  val reportDamage: Boolean?
) : Mutation.Data {
  override fun toString(): String = "Data(reportDamage=$reportDamage)"
}
