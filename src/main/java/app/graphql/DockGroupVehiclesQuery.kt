/*
 * Describes a GraphQL query that lists the vehicles in one dock group, with an optional location
 * to search near. An Apollo client reads name, document and id to build the request. It calls
 * serializeVariables to write the arguments, then decodes the reply into DockGroupVehiclesData
 * through adapter. Vehicles come back as the shared vehicleFields and vehicleLocationFields
 * fragments.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.DockGroupVehiclesAdapter
import app.request.Location2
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

/**
 * List vehicles in dock
 */
data class DockGroupVehiclesQuery(

    // ID of the dock group
    val dockGroupID: String,

    val near: Optional<Location2?>
) :
    Query<DockGroupVehiclesData> {
    override fun name() = "DockGroupVehicles"

    /**
     * Each vehicle spreads two fragments, so one reply carries both its details and its nested
     * location lat and lng.
     */
    override fun document() = "query DockGroupVehicles(\$dockGroupID: ID!, \$near: Location) { dockGroupVehicles(dockGroupId: \$dockGroupID, near: \$near) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"

    override fun id() = "6e0a1aeb74eaaedd44e507894b89c11c4a6d66e065dfb7a317c6f08760d5a647"

    /**
     * dockGroupID is declared ID! and is always written as a string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("dockGroupID")
        StringAdapter.toJson(writer, customScalarAdapters, dockGroupID)
        // Only a Present value writes the near key: Absent leaves it out, and Present(null) sends
        // an explicit null.
        if (near is Optional.Present) {
            writer.name("near")
            GeneratedTypeAdapter.locationAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, near)
        }
    }

    override fun adapter() = DockGroupVehiclesAdapter.obj()

    /**
     * The root is the Query type with the field named data, which is where decoding starts.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
