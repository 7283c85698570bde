/*
 * Provides companion-object helpers to read and write an OnInvoiceTrip with a required periodEnd
 * timestamp, a required totalLimit number and an optional items list. periodEnd is parsed from an
 * ISO-8601 string with an offset into a java.util.Date and written back as a UTC Instant string.
 * Each list element is an object keeping only __typename, handled by TypenameOnlyAdapter. The
 * helpers work inside an object the caller has opened.
 */
package app.graphql.adapters

import app.graphql.Item
import app.graphql.OnInvoiceTrip
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

abstract class PeriodLimitAdapter : Adapter<OnInvoiceTrip> {
    companion object {
        val RESPONSE_NAMES = listOf("periodEnd", "totalLimit", "items")

        fun readPeriodLimit(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnInvoiceTrip {
            var periodEnd : Date? = null
            var totalLimit : Double? = null
            var items : List<Item>? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // OffsetDateTime.parse needs an offset in the string and throws
                        // DateTimeParseException without one; toEpochMilli drops any
                        // sub-millisecond digits.
                        periodEnd = Date(OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli())
                    }
                    // DoubleAdapter reads a JSON number as a Double, so a limit sent as 50 becomes
                    // 50.0.
                    1 -> totalLimit = DoubleAdapter.fromJson(reader, customScalarAdapters)

                    // ListAdapter reads a JSON array, obj(false) opens each element object for
                    // TypenameOnlyAdapter, and nullable() lets a JSON null array become null.
                    2 -> items = ListAdapter(TypenameOnlyAdapter.obj(false)).nullable().fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }

            // items has no !!, so an absent or null list gives null, while a missing periodEnd or
            // totalLimit throws NullPointerException.
            return OnInvoiceTrip(
                periodEnd = periodEnd!!,
                totalLimit = totalLimit!!,
                items = items
            )
        }

        fun writePeriodLimit(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnInvoiceTrip) {
            writer.name("periodEnd")
            // Instant.toString always writes UTC with a Z suffix, so a value read as 14:00+02:00
            // is written as 12:00Z, the same instant without the original offset.
            writer.value(Instant.ofEpochMilli(value.periodEnd.time).toString())
            writer.name("totalLimit")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.totalLimit)
            writer.name("items")
            // A null items list is written as a JSON null through the same nullable list adapter
            // used for reading.
            ListAdapter(TypenameOnlyAdapter.obj(false)).nullable().toJson(writer, customScalarAdapters, value.items as List<Item>?)
        }
    }
}
