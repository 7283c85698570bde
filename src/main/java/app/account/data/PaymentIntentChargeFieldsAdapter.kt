/*
 * Decodes a polymorphic charge result. fromJson first reads only __typename, then tests it against
 * each possible type name. For each match it rewinds the reader and lets that branch's adapter
 * read the same object again. Because every test uses one distinct name, at most one branch is
 * filled, and an unknown __typename leaves them all null. The reader handed in must support
 * rewind. toJson writes __typename and then the fields of whichever branch is present.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the paymentIntentChargeFields fragment.
 */
object PaymentIntentChargeFieldsAdapter : Adapter<PaymentIntentChargeFields> {
  /**
   * Only __typename is read in the first pass. selectName skips every other field, and those are
   * read after a rewind.
   */
  val responseNames = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentIntentChargeFields {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename stops decoding here with an IllegalStateException, because no branch
    // can be chosen without it.
    checkNotNull(__typename) { "__typename was not found" }
    val context = customScalarAdapters.adapterContext
    var onChargeCompleted: OnChargeCompleted? = null
    var onChargeCompletedSubscription: PaymentIntentChargeFields.OnChargeCompletedSubscription? = null
    var onConfirmationSessionStripe: OnConfirmationSessionStripe? = null
    var onPaymentIntentError: PaymentIntentError? = null
    // The tests are separate ifs rather than else-ifs. Each one compares __typename with a single
    // name, so for __typename "PaymentIntentError" only the last branch is decoded.
    if (possibleTypes("ChargeCompleted").evaluate(context.variables(), __typename, context, null)) {
      // ChargeCompleted needs no fields beyond __typename, so it is built without rewinding or
      // reading further.
      onChargeCompleted = OnChargeCompleted(__typename)
    }
    if (possibleTypes("ChargeCompletedSubscription").evaluate(context.variables(), __typename, context, null)) {
      // Rewinding restarts the current object, so ChargeCompletedSubscriptionAdapter can find
      // subscription even though the first pass skipped it.
      reader.rewind()
      onChargeCompletedSubscription = ChargeCompletedSubscriptionAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("ConfirmationSessionStripe").evaluate(context.variables(), __typename, context, null)) {
      reader.rewind()
      onConfirmationSessionStripe = RedirectUrlAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("PaymentIntentError").evaluate(context.variables(), __typename, context, null)) {
      reader.rewind()
      onPaymentIntentError = PaymentIntentErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    return PaymentIntentChargeFields(
        __typename = __typename,
        onChargeCompleted = onChargeCompleted,
        onChargeCompletedSubscription = onChargeCompletedSubscription,
        onConfirmationSessionStripe = onConfirmationSessionStripe,
        onPaymentIntentError = onPaymentIntentError
    )
  }

  /**
   * onChargeCompleted writes nothing extra because its only data, __typename, is already written.
   * The null-safe lets emit only the branch that is present.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentIntentChargeFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    value.onChargeCompletedSubscription?.let { ChargeCompletedSubscriptionAdapter.toJson(writer, customScalarAdapters, it) }
    value.onConfirmationSessionStripe?.let { RedirectUrlAdapter.toJson(writer, customScalarAdapters, it) }
    value.onPaymentIntentError?.let { PaymentIntentErrorAdapter.toJson(writer, customScalarAdapters, it) }
  }

  private object ChargeCompletedSubscriptionAdapter : Adapter<PaymentIntentChargeFields.OnChargeCompletedSubscription> {
    val RESPONSE_NAMES = listOf("subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentIntentChargeFields.OnChargeCompletedSubscription {
      var subscription: CurrentSubscription? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the subscription object before CurrentSubscriptionAdapter reads it,
          // so whatever it reads is held in memory rather than streamed.
          0 -> subscription = CurrentSubscriptionAdapter.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PaymentIntentChargeFields.OnChargeCompletedSubscription(subscription = subscription!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentIntentChargeFields.OnChargeCompletedSubscription) {
      writer.name("subscription")
      CurrentSubscriptionAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  private object RedirectUrlAdapter : Adapter<OnConfirmationSessionStripe> {
    val RESPONSE_NAMES = listOf("redirectUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnConfirmationSessionStripe {
      var redirectUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> redirectUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A ConfirmationSessionStripe object without redirectUrl throws here.
      return OnConfirmationSessionStripe(redirectUrl = redirectUrl!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnConfirmationSessionStripe) {
      writer.name("redirectUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.redirectUrl)
    }
  }
}
