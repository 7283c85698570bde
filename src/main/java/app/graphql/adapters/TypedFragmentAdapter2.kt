/*
 * Decodes an endTrip object made of __typename plus the fields of a trip fragment into EndTrip.
 * fromJson reads __typename, rewinds, and lets TripFieldsAdapter.readTripFields read the same
 * object. toJson writes __typename followed by writeTripFields into that object. EndTripAdapter
 * wraps this adapter in obj(true), which supplies the rewindable reader it needs.
 */
package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.EndTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter2 : Adapter<EndTrip> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndTrip {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start
        reader.rewind()
        val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)

        // A response without __typename makes typename!! throw a NullPointerException.
        return EndTrip(typename!!, tripFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndTrip) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        TripFieldsAdapter.writeTripFields(writer, customScalarAdapters, value.tripFields)
    }
}
