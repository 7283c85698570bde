/*
 * Holds, in a companion object, read and write helpers for an OnInvoiceFine object whose only
 * field is a required description string. The abstract class adds no members of its own, so the
 * helpers are reached through the class name. Both work on an object the caller has already
 * opened.
 */
package app.graphql.adapters

import app.graphql.OnInvoiceFine
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class DescriptionAdapter : Adapter<OnInvoiceFine> {
    companion object {
        val RESPONSE_NAMES = listOf("description")

        /**
         * Reads fields only, neither beginning nor ending the object, and throws
         * NullPointerException if description never appears.
         */
        fun readDescription(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnInvoiceFine {
            var description : String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }

            return OnInvoiceFine(
                description = description!!
            )
        }

        /**
         * Writes only the field pair, so it must be called while the writer is inside an object.
         */
        fun writeDescription(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnInvoiceFine) {
            writer.name("description")
            StringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
