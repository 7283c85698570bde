/*
 * Decodes the data of a pause-trip operation. Its required pauseTrip object is handled by
 * NodeTypenameAdapter, wrapped with obj(true) so that adapter reads from a buffered copy of the
 * nested object.
 */
package app.graphql.adapters

import app.graphql.PauseTrip
import app.graphql.PauseTripData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PauseTripAdapter : Adapter<PauseTripData> {
    private val RESPONSE_NAMES = listOf("pauseTrip")

    override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
    ): PauseTripData {
        var pauseTrip: PauseTrip? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pauseTrip = NodeTypenameAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pauseTrip is required: if the key never appeared, the !! throws a NullPointerException
        // instead of building PauseTripData.
        return PauseTripData(
                pauseTrip!!
        )
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PauseTripData,
    ) {
        writer.name("pauseTrip")
        // Uses the same obj(true) wrapper as reading, so the nested object is opened and closed
        // around NodeTypenameAdapter's fields.
        NodeTypenameAdapter.obj(true).toJson(writer, customScalarAdapters, value.pauseTrip)
    }
}
