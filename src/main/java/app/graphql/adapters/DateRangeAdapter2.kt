package app.graphql.adapters

import app.graphql.WorkingHours3
import java.util.Date

/**
 * Reads and writes WorkingHours3. Both dates are optional.
 */
object DateRangeAdapter2 : l3.a_2<WorkingHours3> {
    val RESPONSE_NAMES = listOf("startDate", "endDate")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): WorkingHours3 {
        var startDate: Date? = null
        var endDate: Date? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> startDate = l3.c_2.a(k3.a_2.a).a(reader, customScalarAdapters)
                1 -> endDate = l3.c_2.a(k3.a_2.a).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no check between the two dates. An endDate earlier than startDate, or only one
        // of them present, is kept as received.
        return WorkingHours3(
            startDate = startDate,
            endDate = endDate
        )
    }

    /**
     * Writes both keys in RESPONSE_NAMES order, even when a date is null.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: WorkingHours3) {
        writer.j0("startDate")
        l3.c_2.a(k3.a_2.a).b(writer, customScalarAdapters, value.startDate)
        writer.j0("endDate")
        l3.c_2.a(k3.a_2.a).b(writer, customScalarAdapters, value.endDate)
    }
}
