/*
 * Reads and writes the Trip fragment, which is the object's __typename plus the trip fields
 * decoded by TripFieldsAdapter. TripResultAdapter calls it after its own type check. It scans the
 * object for __typename and then rewinds, so readTripFields sees every field from the start. The
 * reader must therefore support rewinding the current object.
 */
package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.OnTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TripFragmentAdapter3 : Adapter<OnTrip> {
    companion object {
        val RESPONSE_NAMES = listOf("__typename")

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTrip {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // This rewind is unconditional and happens whether or not __typename was found.
            reader.rewind() // backtrack to the beginning of the object
            val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)

            // No checkNotNull guards this path, so a missing __typename throws
            // NullPointerException here, after the trip fields were already read.
            return OnTrip(__typename = __typename!!, tripFields = tripFields)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTrip) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // The trip fields go into the same object right after __typename, matching the flat
            // shape that fromJson reads.
            TripFieldsAdapter.writeTripFields(writer, customScalarAdapters, value.tripFields)
        }
    }
}
