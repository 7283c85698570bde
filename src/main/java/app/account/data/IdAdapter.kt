/*
 * Reads and writes the one required id string of a RemainingGiveaway; AccountAdapter uses it for
 * each element of remainingGiveaways.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdAdapter : Adapter<RemainingGiveaway> {
    val fieldNames: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemainingGiveaway {
        var id: String? = null
        while (reader.selectName(fieldNames) == 0) {
            id = StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // id!! throws when the object has no id field, so an element such as {} fails instead of
        // producing a RemainingGiveaway.
        return RemainingGiveaway(id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemainingGiveaway) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
