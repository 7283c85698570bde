/*
 * Reads and writes the id field of an object-deleted fragment as OnObjectDeleted. It does this
 * through companion readFrom and writeTo, which work inside an object that the caller has already
 * opened.
 */
package app.graphql.adapters

import app.graphql.OnObjectDeleted
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

abstract class IdentifiedAdapter : Adapter<OnObjectDeleted> {
    companion object {
        val RESPONSE_NAMES = listOf("id")

        /**
         * Stops at the first selectName result other than 0 and builds the result. A response
         * without id makes id!! throw a NullPointerException, so id is required.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnObjectDeleted {
            var id: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> return  OnObjectDeleted(id!!)
                }
            }
        }

        fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnObjectDeleted) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
        }
    }
}
