/*
 * Maps the personalSummary field to a PersonalSummaryData, delegating the nested object to
 * TripStatsAdapter.
 */
package app.graphql.adapters

import app.graphql.PersonalSummary2
import app.graphql.PersonalSummaryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PersonalSummaryQueryAdapter : Adapter<PersonalSummaryData> {
    val RESPONSE_NAMES: List<String> = listOf("personalSummary")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonalSummaryData {
        var personalSummary: PersonalSummary2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) reads the nested object without buffering it. nullable() turns JSON
                // null into null, and a missing field also leaves personalSummary null.
                0 -> personalSummary = TripStatsAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PersonalSummaryData(
            personalSummary = personalSummary,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonalSummaryData) {
        writer.name("personalSummary")
        // A null summary is written as JSON null under the same name.
        TripStatsAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.personalSummary)
    }
}
