package app.graphql.adapters

import app.graphql.RentalDetails2
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ArrayUtils

/**
 * Maps the trip cost summary. All three fields are required and may arrive in any order.
 */
object TripSummaryAdapter : Adapter2<RentalDetails2> {
    private val RESPONSE_NAMES  = ArrayUtils.asList("totalCostIncurred", "duration", "tripAdditionalMinutesPeriodCount")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): RentalDetails2 {
        var totalCostIncurred: Double? = null
        var duration: Int? = null
        var tripAdditionalMinutesPeriodCount: Int? = null
        while (true) {
            // Any selectName result other than 0–2 ends the loop and builds the result
            // immediately.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> totalCostIncurred = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> duration = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                2 -> tripAdditionalMinutesPeriodCount = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // A field still null here throws NullPointerException, so an object lacking
                    // any of the three keys fails the whole parse instead of defaulting.
                    return RentalDetails2(
                            totalCostIncurred = totalCostIncurred!!,
                            duration = duration!!,
                            tripAdditionalMinutesPeriodCount = tripAdditionalMinutesPeriodCount!!,
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RentalDetails2) {
        writer.name("totalCostIncurred")
        Adapters.doubleAdapter.toJson(writer, customScalarAdapters, value.totalCostIncurred)
        writer.name("duration")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("tripAdditionalMinutesPeriodCount")
        Adapters.intAdapter.toJson(writer, customScalarAdapters, value.tripAdditionalMinutesPeriodCount)
    }
}
