/*
 * Reads and writes a dock group object holding only a nullable title, producing DockGroup1.
 */
package app.graphql.adapters

import app.graphql.DockGroup1
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

object DockGroupTitleAdapter : Adapter<DockGroup1> {
    val RESPONSE_NAMES = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup1 {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter turns a JSON null into a null title instead of failing,
                // and an absent title field also leaves title null, so a missing title never makes
                // this method fail.
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DockGroup1(title)
    }


    /**
     * Writes only the title field, with a null title written as JSON null; the surrounding braces
     * come from the obj(false) wrapper used by DockGroupAdapter2.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup1) {
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
