/*
 * Describes the PersonalSummary GraphQL query for one system. It writes systemID as its only
 * variable, sends a fixed query text and operation id, and decodes the response through
 * PersonalSummaryQueryAdapter into PersonalSummaryData.
 */
package app.graphql

import app.graphql.adapters.PersonalSummaryQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PersonalSummaryQuery(
    val systemID: String,
) : Query<PersonalSummaryData> {
  /**
   * obj(false) reads the response object without buffering it first.
   */
  override fun adapter(): Adapter<PersonalSummaryData> = PersonalSummaryQueryAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This name must match the \$systemID variable declared in document(), or the server cannot
    // bind it.
    writer.name("systemID")
    StringAdapter.toJson(writer, customScalarAdapters, systemID)
  }

  override fun id(): String =
    "c64c4754ec740e19566524bf3f6531acab0cb63f3a480796b8601330a32eafba"

  override fun document(): String =
    "query PersonalSummary(\$systemID: ID!) { personalSummary(systemId: \$systemID) { numberOfTrips stationsVisited } }"

  override fun name(): String = "PersonalSummary"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
