/*
 * Reads and writes a dock group object with only a nullable title, producing DockGroup3. It reads
 * and writes the same way as DockGroupTitleAdapter but uses a different model type.
 */
package app.graphql.adapters

import app.graphql.DockGroup3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter : Adapter<DockGroup3> {
    val RESPONSE_NAMES = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroup3 {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null and a missing title both leave title null, so this method does not
                // fail for missing data.
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DockGroup3(title)
    }


    /**
     * Writes only the title field, with a null title written as JSON null; the object braces are
     * not written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroup3) {
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
