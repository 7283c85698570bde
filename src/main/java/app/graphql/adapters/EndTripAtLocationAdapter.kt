/*
 * Maps the response object with its single endTripAtLocation field to EndTripAtLocationData,
 * handing the nested value to TripResultAdapter.
 */
package app.graphql.adapters

import app.graphql.EndTripAtLocation
import app.graphql.EndTripAtLocationData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object EndTripAtLocationAdapter : Adapter<EndTripAtLocationData> {
    val RESPONSE_NAMES = listOf("endTripAtLocation")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndTripAtLocationData {
        var endTripAtLocation: EndTripAtLocation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object. TripResultAdapter relies on this, because
                // it rewinds the reader to reread the object for the type it matches.
                0 -> endTripAtLocation = TripResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: if it was absent, endTripAtLocation is null and !! throws
        // NullPointerException.
        return EndTripAtLocationData(endTripAtLocation = endTripAtLocation!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EndTripAtLocationData
    ) {
        writer.name("endTripAtLocation")
        // The same wrapper opens and closes the nested object around the flat fields that
        // TripResultAdapter writes.
        TripResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.endTripAtLocation)
    }
}
