package app.account.data

import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Parses an Order variant in two passes: __typename from the first pass, then the trip order
 * fields from a second pass over the same object.
 */
abstract class PaymentWrapperAdapter : Adapter<OnOrder> {
  companion object {
    val RESPONSE_NAMES = listOf(
      "__typename",
    )

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrder {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.a.a(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      // Rewind so the trip order fields adapter starts at the object's first field, not where the
      // loop stopped.
      reader.rewind()
      val TripOrderFields = TripOrderFieldsAdapter.readTripOrderFields(reader, customScalarAdapters as CustomScalarAdapters)
      return OnOrder (
        __typename = __typename!!,
        tripOrderFields = TripOrderFields
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OnOrder) {
      writer.name("__typename")
      Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, value.__typename)
      // The trip order fields are written into this same object without nesting, matching how
      // read() takes them after rewinding.
      val tripOrderFields = value.tripOrderFields
      writer.name("__typename")
      Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.__typename)

      writer.name("token")
      Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.token)

      writer.name("amount")
      Adapters.a(Adapters.c).b(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.amount)

      OrderLinesFieldsAdapter.write(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.orderLinesFields)

    }
  }
}
