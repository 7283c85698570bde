package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

/**
 * Every field of System is nullable, so any subset of the five keys yields an object, including
 * none of them.
 */
object OpeningHoursAdapter : Adapter2 {
    val openingHoursKeys = listOf("insideOpeningHours", "closedReason", "workingHours", "inSeason", "timezone")

    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        var insideOpeningHours: Boolean? = null
        var closedReason: String? = null
        var workingHours: app.graphql.WorkingHours2? = null
        var inSeason: Boolean? = null
        var timezone: String? = null

        var found = false

        // Stops at the first name outside openingHoursKeys. A repeated key keeps its last value.
        while (!found) {
            when (reader.selectName(openingHoursKeys)) {
                0 -> insideOpeningHours = Adapters.NullableBooleanAdapter.read(reader, customScalarAdapters)
                1 -> closedReason = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
                // workingHours is parsed by DateRangeAdapter, whose dates are optional as well.
                2 -> workingHours = Adapters.Nullable(Adapters.Wrap(DateRangeAdapter, false)).read(reader, customScalarAdapters)
                3 -> inSeason = Adapters.NullableBooleanAdapter.read(reader, customScalarAdapters)
                 4 -> timezone = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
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

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.System

        // Every key is written even when its value is null, in the same order as openingHoursKeys.
        writer.name("insideOpeningHours")
        Adapters.NullableBooleanAdapter.write(writer, customScalarAdapters, src.insideOpeningHours)
        writer.name("closedReason")
        Adapters.NullableStringAdapter.write(writer, customScalarAdapters, src.closedReason)
        writer.name("workingHours")
        Adapters.Nullable(Adapters.Wrap(DateRangeAdapter, false)).write(writer, customScalarAdapters, src.workingHours)
        writer.name("inSeason")
        Adapters.NullableBooleanAdapter.write(writer, customScalarAdapters, src.inSeason)
        writer.name("timezone")
        Adapters.NullableStringAdapter.write(writer, customScalarAdapters, src.timezone)
    }
}
