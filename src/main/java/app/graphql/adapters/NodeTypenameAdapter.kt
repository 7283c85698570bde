/*
 * Decodes an object into its __typename plus the fields that TripFieldsAdapter.readTripFields
 * reads from the same object, and writes both back into one object.
 */
package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.PauseTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeTypenameAdapter : Adapter<PauseTrip> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PauseTrip {
        var `__typename`: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start.
        reader.rewind()
        // rewind only works on a reader that has buffered the object, since the first pass has
        // already moved through it.
        val node = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here, after the fragment has been read.
        return PauseTrip(
            __typename = `__typename`!!,
            tripFields = node
        )
    }

    /**
     * Writes __typename first; writeTripFields then adds its fields through the same writer.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PauseTrip) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        TripFieldsAdapter.responseNames
        TripFieldsAdapter.writeTripFields(writer, customScalarAdapters, value.tripFields)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
