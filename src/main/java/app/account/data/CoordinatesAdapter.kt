/*
 * Converts Coordinates to and from the fields of a JSON object with lat and lng keys. On reading,
 * each key is matched against responseNames, and its position in that list picks the branch that
 * parses it, so the list order must match the branch numbers. A key that is absent leaves its
 * value null. On writing, both keys are always emitted, even when their values are null.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CoordinatesAdapter : Adapter<Coordinates> {
    val responseNames: List<String> = listOf(
		    "lat",
		    "lng"

    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coordinates {
        var lat: Double? = null
        var lng: Double? = null
        while (true) {
            // selectName gives the key's index in responseNames, for example 1 for "lng"; any
            // other result ends the loop.
            when (reader.selectName(responseNames)) {
                0 -> lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> lng = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Coordinates(
        lat = lat,
        lng = lng
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coordinates) {
        writer.name("lat")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
        writer.name("lng")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lng)
    }
}
