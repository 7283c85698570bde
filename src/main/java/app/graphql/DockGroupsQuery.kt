/*
 * Describes the DockGroups GraphQL query for Apollo. It sends a system id and a superpowers flag,
 * and DockGroupsAdapter2 reads the returned list of dock groups, with their coordinates, fences
 * and availability, into DockGroupsData2.
 */
package app.graphql

import app.graphql.adapters.DockGroupsAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Two queries compare equal as data classes when both variables match.
 */
data class DockGroupsQuery(
    val systemId: String,
    val superpowers: Boolean,
) : Query<DockGroupsData2> {
    override fun adapter(): Adapter<DockGroupsData2> {
        return DockGroupsAdapter2.obj(false)
    }

    override fun document(): String {
        // The availability counts come from the availabilityInfoFields fragment, which is spread
        // under availabilityInfo together with __typename.
        return "query DockGroups(\$systemId: ID!, \$superpowers: Boolean!) { dockGroups(systemId: \$systemId, superpowers: \$superpowers) { id enabled state title subTitle coord { lat lng } requestFences { lat lng } lockFences { lat lng } type availabilityInfo { __typename ...availabilityInfoFields } operationsManagesCapacity } }  fragment availabilityInfoFields on DockGroupAvailability { totalNumberOfDocks availableDocks availableVirtualDocks availablePhysicalDocks availableVehicles brokenDocks brokenVehicles virtualOverflowAllowed availableVehicleCategories { category count } unavailableVehicleCategories { category count } }"
    }

    override fun id(): String {
        return "10085df11d23936ace721ffcfaaab8fed22bf349a1f66cad2788bbe6c170f5eb"
    }

    override fun name(): String {
        return "DockGroups"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Both variables are declared non-null in the query text, so both are always written, and
        // the ID is sent as a plain string.
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("superpowers")
        BooleanAdapter.toJson(writer, customScalarAdapters, superpowers)
    }

    /**
     * A bare root field named data on the Query type, with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
