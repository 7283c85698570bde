/*
 * Converts a DockGroup to and from JSON through its id alone, read with StringAdapter and written
 * back under the same name; the layout matches DockGroupIdAdapter but builds DockGroup instead.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes a [DockGroup] from its `id` field.
 */
object IdOnlyAdapter : Adapter<DockGroup> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup {
        // A null left here after the loop makes the !! below throw NullPointerException.
        var memberId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> memberId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DockGroup(
            id = memberId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    val RESPONSE_NAMES = listOf("id")
}
