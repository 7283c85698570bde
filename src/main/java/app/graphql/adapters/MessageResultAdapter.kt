/*
 * Reads and writes the optional message of an unknown trip error fragment as OnTripUnknownError.
 * It does this through companion readFrom and writeTo, which operate inside an object whose braces
 * the caller writes.
 */
package app.graphql.adapters

import app.graphql.OnTripUnknownError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

abstract class MessageResultAdapter : Adapter<OnTripUnknownError> {
    companion object {
        val RESPONSE_NAMES = listOf("message")

        /**
         * Nothing is required here: a JSON null and an absent message both produce
         * OnTripUnknownError(null), so this never throws for missing data.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripUnknownError {
            var message: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    else -> return  OnTripUnknownError(message)
                }
            }
        }

        fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripUnknownError) {
            writer.name("message")
            // A null message is written out as JSON null rather than left out.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
        }
    }
}
