/*
 * Defines the DockGroupUpdates GraphQL query, which fetches state and availability counts for each
 * dock group in one system. serializeVariables writes systemId and then superpowers.
 * DockGroupsAdapter parses the response into DockGroupsData.
 */
package app.graphql

import app.graphql.adapters.DockGroupsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal data class DockGroupUpdatesQuery(
    val systemId: String,
    val superpowers: Boolean
) : Query<DockGroupsData> {
  /**
   * The document declares both variables as required (ID! and Boolean!), so both are always
   * written. systemId goes through StringAdapter because ID values serialize as JSON strings.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("systemId")
    StringAdapter.toJson(writer, customScalarAdapters, systemId)
    writer.name("superpowers")
    BooleanAdapter.toJson(writer, customScalarAdapters, superpowers)
  }

  override fun id(): String = "376e5cdd9a62d3326aaa0e49c3e3cc8ae591d016af6e9cf0f29e695fb366438a"

  /**
   * availabilityInfo uses the availabilityInfoFields fragment, which is defined later in the same
   * string and supplies the dock, vehicle, broken and per-category counts.
   */
  override fun document(): String = "query DockGroupUpdates(${'$'}systemId: ID!, ${'$'}superpowers: Boolean!) { dockGroups(systemId: ${'$'}systemId, superpowers: ${'$'}superpowers) { id enabled state availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"

  override fun name(): String = "DockGroupUpdates"

  override fun adapter(): Adapter<DockGroupsData> = DockGroupsAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
