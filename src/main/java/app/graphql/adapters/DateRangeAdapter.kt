package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter
import app.graphql.scalars.DateAdapter
import java.util.Date

object DateRangeAdapter : Adapter2 {
    val dateRangeKeys = listOf("startDate", "endDate")

    /**
     * Both dates are optional. A missing key or a JSON null leaves a date null, and the loop ends
     * on the first other name.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        var startDate: Date? = null
        var endDate: Date? = null

        var found = false

        while (!found) {
            when (reader.selectName(dateRangeKeys)) {
                // DateAdapter does the parsing, and Nullable lets a JSON null through as null.
                0 -> startDate = Adapters.Nullable(DateAdapter).read(reader, customScalarAdapters)
                1 -> endDate = Adapters.Nullable(DateAdapter).read(reader, customScalarAdapters)
                else -> found = true
            }
        }

        return app.graphql.WorkingHours2(
            startDate = startDate,
            endDate = endDate,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.WorkingHours2

        // Both names are always written, null values included, which matches what read accepts.
        writer.name("startDate")
        Adapters.Nullable(DateAdapter).write(writer, customScalarAdapters, src.startDate)

        writer.name("endDate")
        Adapters.Nullable(DateAdapter).write(writer, customScalarAdapters, src.endDate)
    }
}
