/*
 * Converts a CurrentTrip, which carries only a required id string, between JSON and the model,
 * leaving the surrounding braces to the caller.
 */
package app.graphql.adapters

import app.graphql.CurrentTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object IdAdapter : Adapter<CurrentTrip> {
    val RESPONSE_FIELDS = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentTrip {

        var id: String? = null

        // The loop stops on the first selectName result other than 0.
        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            id = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // id!! makes a response without an id field fail here with a NullPointerException.
        return CurrentTrip(

                id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: CurrentTrip) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
