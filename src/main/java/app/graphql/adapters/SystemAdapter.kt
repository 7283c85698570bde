/*
 * Reads and writes the top-level data of a system query, whose single field "system" is an
 * optional object decoded by OpeningHoursAdapter. obj(false) consumes the nested object's braces
 * without buffering it. nullable() turns a JSON null into a null System.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SystemAdapter : Adapter<app.graphql.SystemData> {
    val systemKeys = listOf("system")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.SystemData {
        val system = run {
            var system: app.graphql.System? = null
            // If "system" is absent, the loop ends at once and SystemData gets null rather than an
            // error.
            while (reader.selectName(systemKeys) == 0) {
                system = OpeningHoursAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
            }
            system
        }

        return app.graphql.SystemData(
            system = system,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.SystemData
    ) {
        val src = value as app.graphql.SystemData

        writer.name("system")
        OpeningHoursAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, src.system)



    }
}
