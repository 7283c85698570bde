/*
 * Reads an order line's discount in two passes over the same JSON object. The first pass takes
 * only __typename. The reader is then rewound so RemoteDiscountAdapter can read the discountFields
 * from the start. toJson writes the two parts in the same order.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads an order line's discount: __typename, then the discountFields fragment.
 */
object DiscountAdapter2 : Adapter<Discount2> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Discount2 {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinding returns the reader to the start of the current object, so RemoteDiscountAdapter
    // sees every field, including any that the first pass skipped.
    reader.rewind()
    val discount = RemoteDiscountAdapter.fromJson(reader, customScalarAdapters)
    return Discount2(typename = typename!!, discount = discount)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Discount2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    RemoteDiscountAdapter.toJson(writer, customScalarAdapters, value.discount)
  }
}
