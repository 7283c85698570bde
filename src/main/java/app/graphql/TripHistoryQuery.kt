/*
 * Describes the TripHistory GraphQL query, which lists the trips for one system and can also pass
 * QueryOptions. Apollo calls serializeVariables to build the variables object and adapter() to
 * decode the trips into TripsData. It uses document(), id() and name() to identify the operation,
 * and rootField() gives a Query root named data.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.TripsAdapter
import app.request.QueryOptions
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class TripHistoryQuery(
    val systemID: String,
    val options: Optional<QueryOptions?>,
) : Query<TripsData> {
  override fun adapter(): Adapter<TripsData> = TripsAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("systemID")
    StringAdapter.toJson(writer, customScalarAdapters, systemID)

    // options are only written when a value is present
    when (val options = options) {
      is Optional.Present -> {
        writer.name("options")
        // The chain accepts a Present wrapper around a nullable QueryOptions, so Present(null)
        // writes an explicit JSON null under options instead of leaving the key out.
        GeneratedTypeAdapter.kindV.obj(false).nullable().present().toJson(
          writer,
          customScalarAdapters,
          options,
        )
      }
        else -> {}
    }
  }

  override fun id(): String =
    "39942203841e71240e5065a09c818c968d6086542db34568d47ec429bf0c82d0"

  /**
   * The selected fields mirror Trip2 and Vehicle2, with dock titles and location addresses for
   * both ends.
   */
  override fun document(): String =
    "query TripHistory(\$systemID: ID!, \$options: QueryOptions) { trips(systemId: \$systemID, options: \$options) { id startedAt endedAt state duration startDock { dockGroup { title } } startLocation { address } endDock { dockGroup { title } } endLocation { address } vehicle { number name category } distance } }"

  override fun name(): String = "TripHistory"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
