/*
 * Defines the SystemMetadataUpdate query, which fetches opening-hours, season and timezone data
 * for one system by id. SystemAdapter parses the response into SystemData.
 */
package app.graphql

import app.graphql.adapters.SystemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal data class SystemMetadataUpdateQuery(
    val systemId: String
) : Query<SystemData> {
  /**
   * The document declares systemId as ID!, so it is always written, as a string through
   * StringAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("systemId")
    StringAdapter.toJson(writer, customScalarAdapters, systemId)
  }

  override fun id(): String = "348ee1250ce7c4e8b41d881f72b9c10db548350d00d7e039634c4aac12e3a2d8"

  /**
   * workingHours is a nested selection of start and end dates; the other fields are selected
   * directly on system.
   */
  override fun document(): String = "query SystemMetadataUpdate(${'$'}systemId: ID!) { system(systemId: ${'$'}systemId) { insideOpeningHours closedReason workingHours { startDate endDate } inSeason timezone } }"

  override fun name(): String = "SystemMetadataUpdate"

  override fun adapter(): Adapter<SystemData> = SystemAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
