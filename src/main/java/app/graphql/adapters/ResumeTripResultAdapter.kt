/*
 * Reads a trip result whose fields come from a shared trip fragment. __typename is read first,
 * then the object is rewound and passed whole to TripFieldsAdapter. ResumeTripAdapter supplies a
 * rewindable reader by wrapping this adapter in obj(true).
 */
package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.ResumeTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResumeTripResultAdapter : Adapter<ResumeTrip> {
    val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeTrip {

        var typename: String? = null

        // Only __typename matches here; other names are passed over and left for the fragment
        // pass.
        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)

        // typename!! fails when __typename is missing.
        return ResumeTrip(

                __typename = typename!!,
                tripFields = tripFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: ResumeTrip) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields are written flat into the same object right after __typename, mirroring
        // how they were read.
        TripFieldsAdapter.writeTripFields(writer, customScalarAdapters,
                value.tripFields)
    }
}
