/*
 * Converts an end dock between JSON and EndDock, whose single required dockGroup field is read and
 * written as a nested object through DockGroupIdAdapter.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Adapter for the `endDock` field: an [EndDock] holding its `dockGroup`.
 */
object DockGroupAdapter : Adapter<EndDock> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EndDock {
        var dockGroup: DockGroupRef? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // obj() wraps DockGroupIdAdapter so the nested dockGroup object is entered and
                    // left around the reading of its id.
                    dockGroup = DockGroupIdAdapter.obj().fromJson(
                        reader,
                        customScalarAdapters,
                    )
                }
                else -> break
            }
        }
        // A missing dockGroup field makes the !! throw NullPointerException.
        return EndDock(
            dockGroup = dockGroup!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EndDock) {
        writer.name("dockGroup")
        DockGroupIdAdapter.obj().toJson(writer, customScalarAdapters, value.dockGroup)
    }

    /**
     * Index 0 in this list is the dockGroup case that selectName reports above.
     */
    val RESPONSE_NAMES = listOf("dockGroup")
}
