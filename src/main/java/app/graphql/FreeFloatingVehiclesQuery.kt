/*
 * Apollo query that lists the free-floating vehicles of one system and decodes them into
 * FreeFloatingVehiclesData through FreeFloatingVehiclesAdapter; serializeVariables writes its
 * single systemId variable.
 */
package app.graphql

import app.graphql.adapters.FreeFloatingVehiclesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class FreeFloatingVehiclesQuery(
    val systemId: String
) : Query<FreeFloatingVehiclesData> {
    override fun adapter(): Adapter<FreeFloatingVehiclesData> {
        return FreeFloatingVehiclesAdapter.obj(false)
    }

    override fun document(): String {
        // Two fragments on Vehicle are spread into each result: vehicleFields brings the id, name,
        // charge and range data, and vehicleLocationFields brings the nested location.location lat
        // and lng; __typename is requested alongside them.
        return "query FreeFloatingVehicles(\$systemId: ID!) { freeFloatingVehicles(systemId: \$systemId) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"
    }

    override fun name(): String {
        return "FreeFloatingVehicles"
    }

    override fun id(): String {
        // Fixed operation id that Apollo can send for persisted queries in place of the document
        // text.
        return "b82705a64b2bf1b22b95627e5ddbaf38a67a8fd2bd3d3c9e9eac293fd0186e64"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This JSON key must match $systemId in the document.
        writer.name("systemId")
        StringAdapter.toJson(writer,
            customScalarAdapters,
            systemId
        )
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
