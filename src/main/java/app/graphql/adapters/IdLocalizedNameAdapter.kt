/*
 * Reads and writes one object made of a required id string and an optional localizedName.
 */
package app.graphql.adapters

import app.graphql.DamageReportType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdLocalizedNameAdapter : Adapter<DamageReportType> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DamageReportType {
        var id: String? = null
        var localizedName: String? = null

        // Keys can arrive in either order, since selectName returns 0 for id and 1 for
        // localizedName; any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localizedName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing id throws NullPointerException at !!, while a missing or null localizedName
        // just stays null.
        return DamageReportType(
            id = id!!,
            localizedName = localizedName
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DamageReportType) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        // localizedName is always written, as a JSON null when absent, so the key survives a round
        // trip.
        writer.name("localizedName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.localizedName)
    }

    val RESPONSE_NAMES = listOf("id", "localizedName")
}
