/*
 * Converts a StartDock, made of a dock number, a dock type and a dock group, to and from the
 * fields of one JSON object. number and type may be absent or null. dockGroup is required and is
 * handled as a nested object through IdOnlyAdapter.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.DockType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DockInfoAdapter : Adapter<StartDock> {
    val fieldNames: List<String> = listOf(*arrayOf("number", "type", "dockGroup"))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartDock {
        var number: Int? = null
        var type: DockType? = null
        var dockGroup: DockGroup? = null
        while (true) {
            val c0: Int = reader.selectName(fieldNames)
            if (c0 == 0) {
                number = NullableIntAdapter.fromJson(reader, customScalarAdapters) as Int?
            } else if (c0 == 1) {
                type = GeneratedTypeAdapter.dockType.nullable().fromJson(reader, customScalarAdapters) as DockType?
            } else if (c0 != 2) {
                break
            } else {
                dockGroup = IdOnlyAdapter.obj(false).fromJson(reader, customScalarAdapters) as DockGroup?
            }
        }
        // dockGroup!! throws when the dockGroup field never appeared. The nested adapter has no
        // nullable() wrapper, so a JSON null there is not accepted either.
        return StartDock(number, type, dockGroup!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartDock) {
        writer.name("number")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.number)
        writer.name("type")
        GeneratedTypeAdapter.dockType.nullable().toJson(writer, customScalarAdapters, value.type)
        writer.name("dockGroup")
        IdOnlyAdapter.obj(false).toJson(writer, customScalarAdapters, value.dockGroup)
    }
}
