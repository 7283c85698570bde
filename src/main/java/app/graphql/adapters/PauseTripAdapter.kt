package app.graphql.adapters

import app.graphql.PauseTrip
import app.graphql.PauseTripData
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the pauseTrip mutation payload. The inner object goes to NodeTypenameAdapter.
 */
object PauseTripAdapter : Adapter2<PauseTripData> {
    private val RESPONSE_NAMES = ListBuilder.of("pauseTrip")

    override fun fromJson(
            reader: JsonReader2,
            customScalarAdapters: CustomScalarAdapters,
    ): PauseTripData {
        var pauseTrip: PauseTrip? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pauseTrip = Adapters.obj(NodeTypenameAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pauseTrip!! throws NullPointerException if the key is missing, and this payload has no
        // nullable path.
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
        // Uses the same adapter setup as fromJson.
        Adapters.obj(NodeTypenameAdapter, true).toJson(writer, customScalarAdapters, value.pauseTrip)
    }
}
