/*
 * Reads and writes the single "dockGroup" field of StartDock, handing the nested object to
 * TitleAdapter wrapped by obj(), which opens and closes that inner object around the delegate.
 */
package app.graphql.adapters

import app.graphql.DockGroup3
import app.graphql.StartDock
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object DockGroupAdapter: Adapter<StartDock> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartDock {
        var dockGroup: DockGroup3? = null

        loop@ while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> dockGroup = TitleAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The !! throws a NullPointerException when the JSON had no "dockGroup" key, because
        // StartDock is built with a non-null value here.
        return StartDock(dockGroup = dockGroup!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartDock) {
        writer.name("dockGroup")
        TitleAdapter.obj().toJson(writer, customScalarAdapters, value.dockGroup)
    }

    val FIELD_NAMES = listOf("dockGroup")
}
