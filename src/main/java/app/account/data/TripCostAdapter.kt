/*
 * Converts RentalDetails2, a __typename plus a rentalDetailsFields part, between JSON and the
 * model. Reading rewinds after __typename and hands the object to RentalDetailsFieldsAdapter.
 * Writing does not call that adapter and emits the rental fields itself: total cost, duration, the
 * additional-minutes period count and the additional-minutes settings object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object TripCostAdapter : Adapter<RentalDetails2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RentalDetails2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // The reader returns to the start of the object so RentalDetailsFieldsAdapter can parse all
    // fields, not only those after __typename.
    reader.rewind()
    val RentalDetails = RentalDetailsFieldsAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
    return RentalDetails2(__typename!!,
        rentalDetailsFields = RentalDetails)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: RentalDetails2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.typename)
  val rentalDetails = value.rentalDetailsFields

    writer.name("totalCostIncurred")
    DoubleAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.totalCostIncurred)

    writer.name("duration")
    IntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.duration)

    writer.name("tripAdditionalMinutesPeriodCount")
    IntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.tripAdditionalMinutesPeriodCount)

    writer.name("tripAdditionalMinutesSettings")
    // The settings are a nested object, so TripAdditionalMinutesAdapter is wrapped with
    // obj(false), which opens and closes that object around its fields.
    TripAdditionalMinutesAdapter.obj(false).toJson(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.tripAdditionalMinutesSettings)

  }
}
