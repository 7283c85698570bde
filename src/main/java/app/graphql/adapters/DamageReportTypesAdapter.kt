/*
 * Reads and writes an object holding a nullable damageReportTypes list, with each present item
 * handled by IdLocalizedNameAdapter.
 */
package app.graphql.adapters

import app.graphql.DamageReportType
import app.graphql.DamageReportTypesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DamageReportTypesAdapter : Adapter<DamageReportTypesData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DamageReportTypesData {
        var damageReportTypes: List<DamageReportType?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain wraps from the inside out: obj() per item, nullable() for a null item,
                // list() for the array, and the outer nullable() for a null array; [{...}, null]
                // gives two entries, the second one null.
                0 -> damageReportTypes = IdLocalizedNameAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent key leaves the list null, the same as a JSON null.
        return DamageReportTypesData(
            damageReportTypes = damageReportTypes
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DamageReportTypesData) {
        writer.name("damageReportTypes")
        IdLocalizedNameAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.damageReportTypes)
    }

    val RESPONSE_NAMES = listOf("damageReportTypes")
}
