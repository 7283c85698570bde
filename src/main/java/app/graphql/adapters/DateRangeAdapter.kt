/*
 * Reads and writes the start and end dates of a working-hours range as the fields of one JSON
 * object, building an app.graphql.WorkingHours2. Both dates go through Apollo's DateAdapter
 * wrapped in nullable(), so either may be absent or null. Neither method opens or closes the
 * object. OpeningHoursAdapter supplies the braces through obj() when it nests this adapter under
 * "workingHours".
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.adapter.DateAdapter
import java.util.Date
import com.apollographql.apollo3.api.nullable

object DateRangeAdapter : Adapter<app.graphql.WorkingHours2> {
    val dateRangeKeys = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.WorkingHours2 {
        var startDate: Date? = null
        var endDate: Date? = null

        var found = false

        // The loop runs until selectName returns an index outside dateRangeKeys. A key seen twice
        // keeps its last value, and a missing key leaves its date null.
        while (!found) {
            when (reader.selectName(dateRangeKeys)) {
                0 -> startDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                1 -> endDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> found = true
            }
        }

        return app.graphql.WorkingHours2(
            startDate = startDate,
            endDate = endDate,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.WorkingHours2
    ) {
        val src = value as app.graphql.WorkingHours2

        writer.name("startDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, src.startDate)

        writer.name("endDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, src.endDate)
    }
}
