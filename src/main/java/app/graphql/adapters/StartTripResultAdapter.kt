/*
 * Decodes the start-trip result in two passes over one object. First it extracts __typename, then
 * it rewinds and lets TripResultAdapter read the whole object again into the trip response fields.
 * Writing reverses this: __typename comes first, and TripResultAdapter's fields are added to the
 * same object without a key of their own.
 */
package app.graphql.adapters

import app.account.data.TripResultAdapter
import app.graphql.StartTripWithStation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StartTripResultAdapter : Adapter<StartTripWithStation> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
    ): StartTripWithStation {
        var typename: String? = null
        while (true) {
            // Only index 0, which is __typename, keeps the loop going; the first other result
            // breaks out.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }
        // This must come before TripResultAdapter; otherwise that adapter would start after the
        // fields already consumed and could miss them.
        reader.rewind()
        val tripResponseFields = TripResultAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required, so the !! throws if it was absent.
        return StartTripWithStation(
                __typename = typename!!,
                tripResponseFields
        )
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: StartTripWithStation,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        TripResultAdapter.toJson(
                writer,
                customScalarAdapters,
                value.tripResponseFields
        )
    }
}
