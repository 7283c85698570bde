/*
 * Converts the subscriptionOrderFields JSON object to SubscriptionOrderFields and back. fromJson
 * first reads its own five fields, then rewinds and lets OrderLinesFieldsAdapter read the same
 * object. The order lines fields sit beside these fields rather than under a key of their own.
 * toJson mirrors this by writing those fields inline, between id and discount.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.PaymentMethod
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the subscriptionOrderFields fragment.
 */
object RentalDetailsFragment : Adapter<SubscriptionOrderFields> {
  /**
   * Indexes into this list drive the when branches. Names outside it are skipped in the first pass
   * and are read later by the fragment pass.
   */
  val RESPONSE_NAMES = listOf("__typename", "id", "discount", "amount", "availablePaymentMethods")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionOrderFields {
    var __typename: String? = null
    var id: String? = null
    var discount: Discount2? = null
    var amount: Double? = null
    var availablePaymentMethods: List<PaymentMethod>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // Buffered so the discount object can be replayed by its own adapter. discount, amount and
        // availablePaymentMethods may each be absent or null.
        2 -> discount = DiscountAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
        3 -> amount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> availablePaymentMethods = GeneratedTypeAdapter.paymentMethodAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Works only on a reader that can replay the object, such as a buffered one. It returns to the
    // object's start so the fragment adapter sees every field.
    reader.rewind()
    val orderLinesFields = OrderLinesFieldsAdapter.fromJson(reader, customScalarAdapters)
    // __typename and id are required, and a missing one throws a NullPointerException.
    return SubscriptionOrderFields(
        __typename = __typename!!,
        id = id!!,
        orderLinesFields = orderLinesFields,
        discount = discount,
        amount = amount,
        availablePaymentMethods = availablePaymentMethods
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionOrderFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // No name is written first, because the fragment's own fields go straight into this object.
    OrderLinesFieldsAdapter.toJson(writer, customScalarAdapters, value.orderLinesFields)
    writer.name("discount")
    DiscountAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.discount)
    writer.name("amount")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("availablePaymentMethods")
    GeneratedTypeAdapter.paymentMethodAdapter.list().nullable().toJson(writer, customScalarAdapters, value.availablePaymentMethods)
  }
}
