/*
 * Reads and writes a ReplacePaymentMethod, which pairs __typename with the payment-setup-session
 * fields that PaymentSetupSessionFieldsAdapter reads from the same JSON object. fromJson reads
 * __typename first, rewinds, and hands the reader to PaymentSetupSessionFieldsAdapter. toJson
 * writes __typename and then lets that adapter add its fields to the same object.
 */
package app.graphql.adapters

import app.account.data.PaymentSetupSessionFieldsAdapter
import app.graphql.ReplacePaymentMethod
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter

public object TypenameFragmentAdapter : Adapter<ReplacePaymentMethod> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ReplacePaymentMethod {
    var __typename: String? = null

    // Only __typename is collected in this pass, and any other selectName result ends it.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment's fields are read from the same response object.
    reader.rewind()
    // This second read starts from the rewound position, which needs a buffered reader such as the
    // one obj(true) provides.
    val paymentSetupSessionFields =
        PaymentSetupSessionFieldsAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws when the object has no __typename key.
    return ReplacePaymentMethod(
      __typename = __typename!!,
      paymentSetupSessionFields = paymentSetupSessionFields
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReplacePaymentMethod
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // PaymentSetupSessionFieldsAdapter.toJson is called inside the object that is already open, so
    // its fields follow __typename as siblings.
    PaymentSetupSessionFieldsAdapter.toJson(writer, customScalarAdapters,
        value.paymentSetupSessionFields)
  }
}
