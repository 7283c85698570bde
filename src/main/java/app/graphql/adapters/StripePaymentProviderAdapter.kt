/*
 * Reads and writes the Stripe variant of a payment provider, which carries only __typename,
 * through companion functions that do not open or close the JSON object themselves.
 * PaymentProviderAdapter calls readFields after rewinding, so the scan here sees the same
 * __typename that adapter already read.
 */
package app.graphql.adapters

import app.graphql.OnPaymentProviderStripe
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal abstract class StripePaymentProviderAdapter : Adapter<OnPaymentProviderStripe> {
  internal companion object {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnPaymentProviderStripe {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename makes the !! throw a NullPointerException.
      return OnPaymentProviderStripe(
        __typename = typename!!,
      )
    }

    fun writeFields(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnPaymentProviderStripe,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
