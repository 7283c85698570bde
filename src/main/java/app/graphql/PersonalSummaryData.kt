/*
 * Wraps the personal summary query's one field as Apollo's query data, printed as Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

/**
 * personalSummary is nullable, so a missing summary stays null.
 */
data class PersonalSummaryData(val personalSummary: PersonalSummary2?) : Query.Data {
  override fun toString(): String = "Data(personalSummary=$personalSummary)"
}
