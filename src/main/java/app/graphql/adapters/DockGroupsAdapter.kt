/*
 * Maps the dockGroups field to a list of DockGroup, reading and writing the JSON array by hand.
 * Each element is delegated to StationStatusAdapter through obj().nullable(). The list itself is
 * required, while its elements may be null.
 */
package app.graphql.adapters

import app.graphql.DockGroup
import app.graphql.DockGroupsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DockGroupsAdapter : Adapter<DockGroupsData> {
    val RESPONSE_NAMES: List<String> = listOf("dockGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupsData {
        var dockGroups: List<DockGroup?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // obj() handles each element's braces, and nullable() turns a JSON null
                    // element into a null entry.
                    val dockGroupAdapter = StationStatusAdapter.obj().nullable()
                    // Read the JSON array element by element
                    reader.beginArray()
                    val list = ArrayList<DockGroup?>()
                    // Example: [{...}, null] yields a list holding one DockGroup and then one
                    // null, in array order; [] yields an empty list.
                    while (reader.hasNext()) {
                        list.add(dockGroupAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                    dockGroups = list
                }
                else -> break
            }
        }
        // If dockGroups was absent from the object, the !! throws.
        return DockGroupsData(
            dockGroups = dockGroups!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupsData) {
        writer.name("dockGroups")
        val dockGroupAdapter = StationStatusAdapter.obj().nullable()
        // Mirrors fromJson by writing the elements in list order inside one array.
        writer.beginArray()
        for (dockGroup in value.dockGroups) {
            dockGroupAdapter.toJson(writer, customScalarAdapters, dockGroup)
        }
        writer.endArray()
    }
}
