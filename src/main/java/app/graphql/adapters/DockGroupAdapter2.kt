/*
 * Maps an object with one required dockGroup field into EndDock and back. The nested object goes
 * through DockGroupTitleAdapter wrapped by obj(false), which handles the nested braces without
 * buffering, because that adapter reads straight through and never rewinds.
 */
package app.graphql.adapters

import app.graphql.DockGroup1
import app.graphql.EndDock
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object DockGroupAdapter2 : Adapter<EndDock> {
    val RESPONSE_NAMES = listOf("dockGroup")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EndDock {
        var dockGroup: DockGroup1? = null

        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> dockGroup = DockGroupTitleAdapter.obj(false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing dockGroup field makes this throw a NullPointerException, while a present
        // dockGroup may still carry a null title.
        return EndDock(dockGroup!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndDock) {
        writer.name("dockGroup")
        DockGroupTitleAdapter.obj(false).toJson(writer, customScalarAdapters, value.dockGroup)
    }
}
