/*
 * Reads and writes the system status object, app.graphql.System. It holds whether the current time
 * is inside opening hours, a closed reason, the working-hours date range, whether it is in season,
 * and a timezone string. Every field is optional. Booleans and strings use Apollo's nullable
 * built-in adapters, and the range goes to DateRangeAdapter wrapped in obj() and nullable().
 * SystemAdapter nests this adapter under "system". Like the other adapters here, it handles fields
 * only and leaves the enclosing braces to the obj() wrapper.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OpeningHoursAdapter : Adapter<app.graphql.System> {
    /**
     * Order matters here, since selectName returns the index in this list. fromJson maps index 0
     * to insideOpeningHours and so on through index 4 to timezone.
     */
    val openingHoursKeys = listOf("insideOpeningHours", "closedReason", "workingHours", "inSeason", "timezone")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.System {
        var insideOpeningHours: Boolean? = null
        var closedReason: String? = null
        var workingHours: app.graphql.WorkingHours2? = null
        var inSeason: Boolean? = null
        var timezone: String? = null

        var found = false

        // A key absent from the payload leaves its variable null, which the constructor accepts
        // because no field here is required.
        while (!found) {
            when (reader.selectName(openingHoursKeys)) {
                0 -> insideOpeningHours = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> closedReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() returns null for a JSON null without entering the object. Otherwise
                // obj() consumes the nested braces around DateRangeAdapter's field reads.
                2 -> workingHours = DateRangeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> inSeason = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                 4 -> timezone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> found = true
            }
        }

        return app.graphql.System(
            insideOpeningHours = insideOpeningHours,
            closedReason = closedReason,
            workingHours = workingHours,
            inSeason = inSeason,
            timezone = timezone,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.System
    ) {
        val src = value as app.graphql.System

        writer.name("insideOpeningHours")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, src.insideOpeningHours)
        writer.name("closedReason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, src.closedReason)
        writer.name("workingHours")
        DateRangeAdapter.obj().nullable().toJson(writer, customScalarAdapters, src.workingHours)
        writer.name("inSeason")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, src.inSeason)
        writer.name("timezone")
        NullableStringAdapter.toJson(writer, customScalarAdapters, src.timezone)
    }
}
