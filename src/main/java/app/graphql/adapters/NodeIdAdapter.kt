/*
 * Reads and writes an object carrying only a required id string.
 */
package app.graphql.adapters

import app.graphql.SuggestedDockGroup
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeIdAdapter : Adapter<SuggestedDockGroup> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedDockGroup {
        var id: String? = null

        // Stops when selectName returns anything but 0, the index of id.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id makes !! throw NullPointerException.
        return SuggestedDockGroup(
            id = id!!
        )
    }

    /**
     * Opens no object itself; the obj() wrapper in SuggestedDockGroupsAdapter supplies it for each
     * list item.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedDockGroup) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    val RESPONSE_NAMES = listOf("id")
}
