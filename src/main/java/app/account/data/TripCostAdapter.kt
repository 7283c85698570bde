package app.account.data

import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

object TripCostAdapter : Adapter<TripCost> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripCost {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = Adapters.a.a(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // Rewind so the rental details adapter reads this object from its first field rather than
    // where the loop stopped.
    reader.rewind()
    val RentalDetails = RentalDetailsFieldsAdapter.read(reader, customScalarAdapters as CustomScalarAdapters)
    return TripCost(__typename!!,
        rentalDetails = RentalDetails)
  }

  override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: TripCost) {
    writer.name("__typename")
    Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, value.__typename)
  // The rental details go into the same object as __typename, without a nesting key. This mirrors
  // a(), which reads them from that object after rewinding.
  val rentalDetails = value.rentalDetails

    writer.name("totalCostIncurred")
    Adapters.c.b(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.totalCostIncurred)

    writer.name("duration")
    Adapters.b.b(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.duration)

    writer.name("tripAdditionalMinutesPeriodCount")
    Adapters.b.b(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.tripAdditionalMinutesPeriodCount)

    writer.name("tripAdditionalMinutesSettings")
    Adapters.b(TripAdditionalMinutesAdapter, false).b(writer, customScalarAdapters as CustomScalarAdapters, rentalDetails.tripAdditionalMinutesSettings)

  }
}
