/*
 * Converts the rentalDetailsFields JSON object to RentalDetailsFields and back. fromJson collects
 * the four fields, in any arrival order, into nullable locals and requires all of them at the end.
 * toJson writes them in the fixed order of RESPONSE_NAMES and passes the nested settings object to
 * TripAdditionalMinutesAdapter.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RentalDetailsFieldsAdapter : Adapter<RentalDetailsFields> {
  /**
   * The index of each name selects the matching branch in fromJson, so reordering this list means
   * reordering the when branches too.
   */
  val RESPONSE_NAMES = listOf(
      "totalCostIncurred", "duration", "tripAdditionalMinutesPeriodCount", "tripAdditionalMinutesSettings"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalDetailsFields {
    var totalCostIncurred: Double? = null
    var duration: Int? = null
    var tripAdditionalMinutesPeriodCount: Int? = null
    var tripAdditionalMinutesSettings: TripAdditionalMinutesConfig? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalCostIncurred = DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> duration = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> tripAdditionalMinutesPeriodCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // obj(false) reads the nested settings object straight from the stream without buffering
        // it.
        3 -> tripAdditionalMinutesSettings = TripAdditionalMinutesAdapter.obj(false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field is required: if duration is absent, for example, the !! throws a
    // NullPointerException and no partial result is returned.
    return RentalDetailsFields(
        totalCostIncurred = totalCostIncurred!!,
        duration = duration!!,
        tripAdditionalMinutesPeriodCount = tripAdditionalMinutesPeriodCount!!,
        tripAdditionalMinutesSettings = tripAdditionalMinutesSettings!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RentalDetailsFields) {
    writer.name("totalCostIncurred")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.totalCostIncurred)
    writer.name("duration")
    IntAdapter.toJson(writer, customScalarAdapters, value.duration)
    writer.name("tripAdditionalMinutesPeriodCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.tripAdditionalMinutesPeriodCount)
    writer.name("tripAdditionalMinutesSettings")
    // The settings are written as a nested object, which is the shape fromJson expects to read.
    TripAdditionalMinutesAdapter.obj(false).toJson(writer, customScalarAdapters, value.tripAdditionalMinutesSettings)
  }
}
