/*
 * Turns a payment provider object into PaymentProvider, keeping its __typename and filling at most
 * one of two type-specific parts chosen by that typename. The reader scans the object for
 * __typename, then rewinds and parses it again for each variant whose type condition matches. A
 * variant that does not match stays null. Writing emits __typename followed by the fields of
 * whichever variants are set.
 */
package app.graphql.adapters

import app.graphql.PaymentProvider
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

internal object PaymentProviderAdapter : Adapter<PaymentProvider> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PaymentProvider {
    var rawTypename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> rawTypename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the !! used elsewhere, a missing __typename fails here with an IllegalStateException
    // carrying this message.
    checkNotNull(rawTypename) {
      "__typename was not found"
    }
    val typename = rawTypename
    val adapterContext = customScalarAdapters.adapterContext

    // takeIf on the adapter object returns it only when the condition holds, and run then rewinds
    // and reads the variant. For typename PaymentProviderStripe, this value stays null.
    val payexProvider =
      takeIf {
        possibleTypes("PaymentProviderPayex").evaluate(adapterContext.variables(), typename, adapterContext, null)
      }?.run {
        reader.rewind()
        TypenameOnlyAdapter2.readTypename(reader, customScalarAdapters)
    }

    val stripeProvider =
      takeIf {
        possibleTypes("PaymentProviderStripe").evaluate(adapterContext.variables(), typename, adapterContext, null)
      }?.run {
        reader.rewind()
        StripePaymentProviderAdapter.readFields(reader, customScalarAdapters)
    }

    return PaymentProvider(
      __typename = typename,
      onPaymentProviderPayex = payexProvider,
      onPaymentProviderStripe = stripeProvider,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentProvider,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onPaymentProviderPayex?.let { TypenameOnlyAdapter2.writeTypename(writer, customScalarAdapters, it) }
    value.onPaymentProviderStripe?.let { StripePaymentProviderAdapter.writeFields(writer, customScalarAdapters, it) }
  }
}
