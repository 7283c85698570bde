/*
 * Maps an object holding only an id string to CurrentTrip2. CurrentTripResponseAdapter uses it,
 * wrapped as a nullable object, for the current trip.
 */
package app.graphql.adapters

import app.graphql.CurrentTrip2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserIdAdapter : Adapter<CurrentTrip2> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentTrip2 {
        var nodeId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> nodeId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is required, so a missing key makes nodeId!! throw; a JSON null for the whole trip is
        // handled by the caller's nullable wrapper and never reaches this adapter.
        return CurrentTrip2(
                id = nodeId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentTrip2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
