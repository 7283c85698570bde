package app.graphql.adapters

import app.graphql.OnPaymentProviderStripe
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

internal abstract class StripePaymentProviderAdapter : Adapter<OnPaymentProviderStripe> {
  internal companion object {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")
    /**
     * Reads only __typename. An object without that key throws NullPointerException at the !!
     * below.
     */
    fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        OnPaymentProviderStripe {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return OnPaymentProviderStripe(
        typename = typename!!,
      )
    }

    /**
     * Writes only the __typename key. Opening and closing the surrounding object is left to the
     * caller.
     */
    fun writeFields(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: OnPaymentProviderStripe,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    }
  }
}
