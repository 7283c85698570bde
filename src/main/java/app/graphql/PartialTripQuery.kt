/*
 * Defines the PartialTrip GraphQL query for Apollo. It fetches a trimmed trip selection by system
 * id and trip id, and TripFieldAdapter decodes the reply into TripData2.
 */
package app.graphql

import app.graphql.adapters.TripFieldAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PartialTripQuery(
    val systemId: String,
    val id: String,
) : Query<TripData2> {
    override fun adapter(): Adapter<TripData2> = TripFieldAdapter.obj(false)

    /**
     * Writes both variables in order; for example, systemId "s1" and id "t7" give
     * {"systemId":"s1","id":"t7"}. The names must match the $ variables in document().
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemId")
        StringAdapter.toJson(writer, customScalarAdapters, systemId)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, id)
    }

    override fun id(): String = "b97f978d4346a87ef70c4fdf85d6f70dc3d58c46c4f714a6165eb32b0916149f"

    /**
     * Selects only the trip id, state, duration, battery charge and rental cost fields, and the
     * adapter must read exactly these.
     */
    override fun document(): String = "query PartialTrip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { id userVehicleState duration vehicle { batteryCharge } rentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount } } }"

    override fun name(): String = "PartialTrip"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
