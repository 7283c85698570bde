/*
 * Reads and writes an object holding a nullable suggestedDockGroups list, with each present item
 * handled by NodeIdAdapter.
 */
package app.graphql.adapters

import app.graphql.SuggestedDockGroup
import app.graphql.SuggestedDockGroupsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SuggestedDockGroupsAdapter : Adapter<SuggestedDockGroupsData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedDockGroupsData {
        var suggestedDockGroups: List<SuggestedDockGroup?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Read from the inside out: obj() opens each item, nullable() allows a null item,
                // list() reads the array, and the outer nullable() allows a null array;
                // [{"id":"a"}, null] gives two entries, the second one null.
                0 -> suggestedDockGroups = NodeIdAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent key gives a null list, the same as a JSON null.
        return SuggestedDockGroupsData(
            suggestedDockGroups = suggestedDockGroups
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedDockGroupsData) {
        writer.name("suggestedDockGroups")
        NodeIdAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.suggestedDockGroups)
    }

    val RESPONSE_NAMES = listOf("suggestedDockGroups")
}
