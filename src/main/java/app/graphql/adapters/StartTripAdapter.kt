package app.graphql.adapters

import app.graphql.StartTripData
import app.graphql.StartTripWithStation
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the startTripWithStation mutation payload, which is required.
 */
object StartTripAdapter : Adapter2<StartTripData> {
    private val RESPONSE_NAMES = ListBuilder.of("startTripWithStation")

    override fun fromJson(
            reader: JsonReader2,
            customScalarAdapters: CustomScalarAdapters,
    ): StartTripData {
        var startTripWithStation: StartTripWithStation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The inner object goes to StartTripResultAdapter, which needs __typename as its
                // first field.
                0 -> startTripWithStation = Adapters.obj(StartTripResultAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException if "startTripWithStation" never appeared.
        return StartTripData(
                startTripWithStation!!
        )
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: StartTripData,
    ) {
        writer.name("startTripWithStation")
        Adapters.obj(StartTripResultAdapter, true).toJson(writer, customScalarAdapters, value.startTripWithStation)
    }
}
