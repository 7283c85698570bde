/*
 * Converts the orderInfoFields discount object to and from JSON. fromJson reads the single
 * totalAmountDiscounted field into a PaymentDiscount, and toJson writes it back under the same
 * name. The reader must already be inside the object, because neither method opens or closes it.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DiscountAdapter : Adapter<PaymentDiscount> {
  val RESPONSE_NAMES = listOf("totalAmountDiscounted")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentDiscount {
    var totalAmountDiscounted: Double? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalAmountDiscounted = DoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing totalAmountDiscounted leaves the local null, so !! throws here rather than
    // returning a PaymentDiscount with no amount.
    return PaymentDiscount(totalAmountDiscounted = totalAmountDiscounted!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentDiscount) {
    writer.name("totalAmountDiscounted")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmountDiscounted)
  }
}
