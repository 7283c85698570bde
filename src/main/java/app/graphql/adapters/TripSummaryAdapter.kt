/*
 * Converts the trip rental summary, made of a total cost and two integer counts, between JSON and
 * RentalDetails2; all three fields are required.
 */
package app.graphql.adapters

import app.graphql.RentalDetails2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripSummaryAdapter : Adapter<RentalDetails2> {
    private val RESPONSE_NAMES  = listOf("totalCostIncurred", "duration", "tripAdditionalMinutesPeriodCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalDetails2 {
        var totalCostIncurred: Double? = null
        var duration: Int? = null
        var tripAdditionalMinutesPeriodCount: Int? = null
        // Fields may arrive in any order, because each selectName index maps to its own variable.
        // For example,
        // {"duration":12,"totalCostIncurred":3.5,"tripAdditionalMinutesPeriodCount":2} sets index
        // 1, then 0, then 2 before the loop ends.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> totalCostIncurred = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> duration = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> tripAdditionalMinutesPeriodCount = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // If any of the three fields is missing, its !! throws, so a partial summary
                    // is never returned.
                    return RentalDetails2(
                            totalCostIncurred = totalCostIncurred!!,
                            duration = duration!!,
                            tripAdditionalMinutesPeriodCount = tripAdditionalMinutesPeriodCount!!,
                    )
                }
            }
        }
    }

    /**
     * Writes the three fields in a fixed order, regardless of the order they were read in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RentalDetails2) {
        writer.name("totalCostIncurred")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.totalCostIncurred)
        writer.name("duration")
        IntAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("tripAdditionalMinutesPeriodCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.tripAdditionalMinutesPeriodCount)
    }
}
