/*
 * Top-level adapter for a start-trip-with-station result whose required startTripWithStation
 * object is decoded by StartTripResultAdapter. The obj(true) wrapper buffers that nested object,
 * which StartTripResultAdapter needs because it rewinds the reader.
 */
package app.graphql.adapters

import app.graphql.StartTripData
import app.graphql.StartTripWithStation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StartTripAdapter : Adapter<StartTripData> {
    private val RESPONSE_NAMES = listOf("startTripWithStation")

    override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
    ): StartTripData {
        var startTripWithStation: StartTripWithStation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> startTripWithStation = StartTripResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The value is passed positionally, and startTripWithStation!! throws when the response
        // lacked that key.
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
        // Emits the nested object under the startTripWithStation key, using the same wrapper as
        // when reading.
        StartTripResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.startTripWithStation)
    }
}
