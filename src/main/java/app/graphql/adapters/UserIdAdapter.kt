package app.graphql.adapters

import app.graphql.CurrentTrip2
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps an object with a single "id" into CurrentTrip2, where it is stored as tripId.
 */
object UserIdAdapter : Adapter2<CurrentTrip2> {
    private val RESPONSE_NAMES = ListBuilder.of("id")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CurrentTrip2 {
        var nodeId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodeId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // nodeId!! throws NullPointerException when "id" is absent, so every current trip must
        // carry an id.
        return CurrentTrip2(
                tripId = nodeId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentTrip2) {
        writer.name("id")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.tripId)
    }
}
