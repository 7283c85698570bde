/*
 * Converts TimeSchedule to and from GraphQL JSON. Times travel as ISO local-time strings, dates go
 * through the Apollo DateAdapter wrapped as nullable, and daysOfWeek is an untyped nullable list.
 * fromJson gathers fields in any order into locals and then builds the value, while toJson writes
 * all six names in a fixed order. Neither method opens or closes the object.
 */
package app.account.data

import java.time.LocalTime
import java.util.Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.adapter.DateAdapter

object TimeScheduleAdapter : Adapter<TimeSchedule> {

    val RESPONSE_NAMES =
        listOf("startTime", "endTime", "allHours", "startDate", "endDate", "daysOfWeek")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimeSchedule {
        var startTime: LocalTime? = null
        var endTime: LocalTime? = null
        var allHours: Boolean? = null
        // Kept as Any? because the nullable DateAdapter result is cast to Date? when the schedule
        // is built.
        var startDate: Any? = null
        var endDate: Any? = null
        var daysOfWeek: List<Any?>? = null


        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // LocalTime.parse takes ISO text: "08:30" gives 08:30, and toString later writes
                // "08:30" back. Malformed text throws DateTimeParseException.
                0 -> startTime = LocalTime.parse(reader.nextString())
                1 -> endTime = LocalTime.parse(reader.nextString())
                2 -> allHours = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> startDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                4 -> endDate = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                5 -> daysOfWeek = AnyAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // startTime, endTime and allHours are required and throw at !! if absent; the dates and
        // daysOfWeek may stay null.
        return TimeSchedule(
            startTime = startTime!!,
            endTime = endTime!!,
            allHours = allHours!!,
            startDate = startDate as Date?,
            endDate = endDate as Date?,
            daysOfWeek = daysOfWeek,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimeSchedule) {
        writer.name("startTime")
        writer.value(value.startTime.toString())
        writer.name("endTime")
        writer.value(value.endTime.toString())
        writer.name("allHours")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.allHours)
        writer.name("startDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, value.startDate)
        writer.name("endDate")
        DateAdapter.nullable().toJson(writer, customScalarAdapters, value.endDate)
        writer.name("daysOfWeek")
        // Writes list elements with the nullable any adapter, so null entries are allowed on
        // output.
        NullableAnyAdapter.list().nullable().toJson(writer, customScalarAdapters, value.daysOfWeek)
    }
}
