/*
 * Converts PaymentFields to and from JSON for Apollo. fromJson calls selectName against
 * FIELD_NAMES in a loop, keeps each recognised value in a local, and builds PaymentFields once
 * selectName returns an index that has no branch. toJson writes the same seven keys in the same
 * order. Nested values go through other adapters: status and payment methods through
 * GeneratedTypeAdapter, and the discount through DiscountAdapter.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.PaymentMethod
import app.request.PaymentStatus
import app.request.PaymentType

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import java.util.Date
import com.apollographql.apollo3.api.list

object PaymentFieldsAdapter : Adapter<PaymentFields> {
  /**
   * selectName returns each name's position in this list, so the order must stay in step with the
   * numbered branches in fromJson.
   */
  val FIELD_NAMES: List<String> = listOf(
      "token", "amount", "type", "status", "completedAt", "availablePaymentMethods", "discount"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentFields {
    // token and type start as null and must be set before the object ends, or the !! in the final
    // return throws. The other five may stay null.
    var token: String? = null
    var amount: Double? = null
    var type: PaymentType? = null
    var status: PaymentStatus? = null
    var completedAt: Date? = null
    var availablePaymentMethods: List<PaymentMethod>? = null
    var discount: PaymentDiscount? = null
    // Keys may arrive in any order, and each matched pass consumes one name and its value.
    while (true) {
      val nextString: String?
      when (reader.selectName(FIELD_NAMES)) {
          // token is read with the non-null StringAdapter, so it cannot be null, while amount goes
          // through the nullable wrapper and accepts a JSON null.
          0 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> amount = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> {
            // The raw string is compared with each PaymentType constant's rawValue in declaration
            // order, and the first match wins.
            nextString = reader.nextString()!!
            val values = PaymentType.values()
            var notFound: PaymentType? = null
            val count = values.size
            var j = 0
            // Unknown raw values fall back to UNKNOWN__.
            while (true) {
              if (j >= count) {
                type = notFound
                break
              }
              val element = values[j]
              if (element.rawValue == nextString) {
                type = element
                break
              }
              j += 1
            }
            if (type == null) {
              type = PaymentType.UNKNOWN__
            }
          }
          3 -> status = GeneratedTypeAdapter.paymentStatus.nullable().fromJson(reader, customScalarAdapters) as PaymentStatus?
          4 -> completedAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
          5 -> availablePaymentMethods = GeneratedTypeAdapter.paymentMethod.list().nullable().fromJson(reader, customScalarAdapters)
          // obj(false) reads the discount object straight from the stream without buffering it
          // first.
          6 -> discount = DiscountAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters) as PaymentDiscount?
          else -> return PaymentFields(token!!, amount, type!!, status, completedAt, availablePaymentMethods, discount)
      }
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentFields) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
    writer.name("amount")
    DoubleAdapter.nullable().toJson(writer, customScalarAdapters, value.amount)
    writer.name("type")
    // type is written as its raw string, the same form that fromJson matches against rawValue.
    writer.value(value.type.rawValue)
    writer.name("status")
    GeneratedTypeAdapter.paymentStatus.nullable().toJson(writer, customScalarAdapters, value.status)
    writer.name("completedAt")
    DateAdapter.nullable().toJson(writer, customScalarAdapters, value.completedAt)
    writer.name("availablePaymentMethods")
    GeneratedTypeAdapter.paymentMethod.list().nullable().toJson(writer, customScalarAdapters, value.availablePaymentMethods)
    writer.name("discount")
    DiscountAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.discount)
  }
}
