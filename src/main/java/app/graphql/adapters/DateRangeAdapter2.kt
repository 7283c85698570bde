/*
 * Converts between a JSON object with startDate and endDate keys and a WorkingHours3, with both
 * dates optional and read or written by Apollo's DateAdapter made nullable. fromJson collects
 * whichever keys appear and builds the value at the end. toJson writes both keys in a fixed order
 * without object braces, so callers wrap it with obj(), as ShopAdapter does for workingHours.
 */
package app.graphql.adapters

import app.graphql.WorkingHours3
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.nullable

object DateRangeAdapter2 : Adapter<WorkingHours3> {
    val RESPONSE_NAMES = listOf("startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WorkingHours3 {
        var startDate: Date? = null
        var endDate: Date? = null
        // selectName gives 0 for startDate and 1 for endDate, their positions in RESPONSE_NAMES,
        // and any other result ends the loop. An absent key leaves its date null, and a repeated
        // key keeps its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> startDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                1 -> endDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return WorkingHours3(
            startDate = startDate,
            endDate = endDate
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WorkingHours3) {
        writer.name("startDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, value.startDate)
        writer.name("endDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, value.endDate)
    }
}
