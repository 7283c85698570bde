/*
 * Decodes the paymentSetupSessionFields fragment, a polymorphic setup session. Both possible types
 * carry the same redirectUrl field, so a single pass reads __typename and redirectUrl together and
 * needs no rewind. __typename then decides which branch object is built from that shared URL.
 * toJson writes the URL once, taken from whichever branch is present.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the paymentSetupSessionFields fragment.
 */
object PaymentSetupSessionFieldsAdapter : Adapter<PaymentSetupSessionFields> {
  /**
   * redirectUrl is collected before the type is known. An object of any type may carry it, and it
   * is used only if a branch matches.
   */
  val RESPONSE_NAMES = listOf("__typename", "redirectUrl")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentSetupSessionFields {
    var __typename: String? = null
    var redirectUrl: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> redirectUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    checkNotNull(__typename) { "__typename was not found" }
    val context = customScalarAdapters.adapterContext
    var onSetupSessionStripe: OnSetupSessionStripe? = null
    var onSetupSessionPayex: OnSetupSessionPayex? = null
    if (possibleTypes("SetupSessionStripe").evaluate(context.variables(), __typename, context, null)) {
      // For a matching type, a missing redirectUrl throws at the !!. An unrecognised __typename
      // builds neither branch, so it never throws, even without a URL.
      onSetupSessionStripe = OnSetupSessionStripe(redirectUrl = redirectUrl!!)
    }
    if (possibleTypes("SetupSessionPayex").evaluate(context.variables(), __typename, context, null)) {
      onSetupSessionPayex = OnSetupSessionPayex(redirectUrl = redirectUrl!!)
    }
    return PaymentSetupSessionFields(
        __typename = __typename,
        onSetupSessionStripe = onSetupSessionStripe,
        onSetupSessionPayex = onSetupSessionPayex
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentSetupSessionFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Stripe is tried first and Payex second. When neither branch is set, no redirectUrl name is
    // written at all.
    val redirectUrl = value.onSetupSessionStripe?.redirectUrl ?: value.onSetupSessionPayex?.redirectUrl
    if (redirectUrl != null) {
      writer.name("redirectUrl")
      StringAdapter.toJson(writer, customScalarAdapters, redirectUrl)
    }
  }
}
