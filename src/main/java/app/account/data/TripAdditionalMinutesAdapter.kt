/*
 * Reads and writes the trip additional-minutes configuration as JSON, mapping four JSON keys onto
 * the shorter property names of TripAdditionalMinutesConfig. fromJson collects values in locals
 * until selectName returns an index outside 0..3, then builds the config. toJson writes the same
 * keys in the same order.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripAdditionalMinutesAdapter : Adapter<TripAdditionalMinutesConfig> {
  /**
   * These exact strings, including maxTripAdditionaMinutesPeriodCount as spelled, are matched on
   * read and emitted on write, so changing one affects both directions.
   */
  val FIELD_NAMES: List<String> = listOf(
      "enabled", "maxTripAdditionaMinutesPeriodCount", "tripAdditionalMinutesPeriod", "timeToRequestAdditionalMinutes"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripAdditionalMinutesConfig {
    var enabled: Boolean? = null
    var maxPeriodCount: Int? = null
    var period: Int? = null
    var timeToRequest: Int? = null
    loop@ while (true) {
      when (reader.selectName(FIELD_NAMES)) {
          0 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> maxPeriodCount = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> period = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> timeToRequest = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
      }
    }
    // All four fields are required. If a key is absent from the object, its local stays null and
    // the !! throws NullPointerException.
    return TripAdditionalMinutesConfig(
        enabled!!,
        maxPeriodCount!!,
        period!!,
        timeToRequest!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripAdditionalMinutesConfig) {
    writer.name("enabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    writer.name("maxTripAdditionaMinutesPeriodCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.maxPeriodCount)
    writer.name("tripAdditionalMinutesPeriod")
    IntAdapter.toJson(writer, customScalarAdapters, value.period)
    writer.name("timeToRequestAdditionalMinutes")
    IntAdapter.toJson(writer, customScalarAdapters, value.timeToRequest)
  }
}
