/*
 * Handles the Order case of a payment document. read takes __typename, rewinds, and passes the
 * object to TripOrderFieldsAdapter, then wraps that result together with the type name in an
 * OnOrder. write flattens the nested tripOrderFields back into the same JSON object, writing its
 * token, amount and order lines next to the outer name.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

abstract class PaymentWrapperAdapter : Adapter<OnOrder> {
  companion object {
    val RESPONSE_NAMES = listOf(
      "__typename",
    )

    fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnOrder {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      // The name loop has already consumed part of the object, so the reader goes back to its
      // start before TripOrderFieldsAdapter parses it.
      reader.rewind()
      val TripOrderFields = TripOrderFieldsAdapter.readTripOrderFields(reader, customScalarAdapters as CustomScalarAdapters)
      return OnOrder (
        typename = __typename!!,
        tripOrderFields = TripOrderFields
      )
    }

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: OnOrder) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.typename)
      val tripOrderFields = value.tripOrderFields
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.__typename)

      writer.name("token")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.token)

      writer.name("amount")
      // amount is nullable on the model, so the nullable() wrapper lets a null amount be written
      // as JSON null.
      DoubleAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.amount)

      OrderLinesFieldsAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, tripOrderFields.orderLinesFields)

    }
  }
}
