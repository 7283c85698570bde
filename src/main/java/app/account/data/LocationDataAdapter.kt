/*
 * Reads and writes the JSON for LocationData, where the location key holds a nested object. The
 * nested object is delegated to CoordinatesAdapter, wrapped with obj so that it is entered and
 * left as its own object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object LocationDataAdapter : Adapter<LocationData> {
    val responseNames: List<String> = listOf(
		    "location"

    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocationData {
        var location: Coordinates? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // obj(false) opens and closes the nested object around CoordinatesAdapter without
                // buffering it first.
                0 -> location = CoordinatesAdapter.obj(false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response with no location key reaches this point with location still null, and the !!
        // then throws a NullPointerException.
        return LocationData(
        location = location!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocationData) {
        writer.name("location")
        CoordinatesAdapter.obj(false).toJson(writer, customScalarAdapters, value.location)
    }
}
