/*
 * Describes the ApplyPartnerDiscount GraphQL mutation for the Apollo runtime. It holds the fixed
 * query text, writes the three inputs as JSON variables and names the adapter that reads the reply
 * into ApplyPartnerDiscountData. The runtime calls serializeVariables when building the request
 * and adapter() when parsing the response. The response selects order fields through fragments, or
 * a message and error code.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.ApplyPartnerDiscountAdapter
import app.request.ATMPartner
import app.request.PartnerMilanAtmInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * As a data class, equals, hashCode and toString cover all three inputs without hand-written
 * overrides.
 */
data class ApplyPartnerDiscountMutation(
  val orderId: String,
  val partnerId: ATMPartner,
  val milanATMInput: Optional<PartnerMilanAtmInput?>
) : Mutation<ApplyPartnerDiscountData> {

  override fun name(): String = "ApplyPartnerDiscount"

  /**
   * $orderId and $partnerId are declared non-null, while $milanATMInput is nullable, which is why
   * only the last is wrapped in Optional.
   */
  override fun document(): String =
    "mutation ApplyPartnerDiscount(${'$'}orderId: ID!, ${'$'}partnerId: PartnerId!, ${'$'}milanATMInput: PartnerMilanATMInput) { applyPartnerDiscount(orderId: ${'$'}orderId, partnerId: ${'$'}partnerId, milanATMInput: ${'$'}milanATMInput) { __typename ... on Order { __typename ...subscriptionOrderFields } ... on PartnerDiscountError { message errorCode } } }  fragment discountFields on Discount { discountAmount { __typename ... on AbsoluteDiscountAmount { amount } ... on RelativeDiscountAmount { amount } } totalAmountDiscounted code partner { id } }  fragment orderLinesFields on Order { orderLines { totalAmount title type discount { __typename ...discountFields } } }  fragment subscriptionOrderFields on Order { __typename id ...orderLinesFields discount { __typename ...discountFields } amount availablePaymentMethods }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, this@ApplyPartnerDiscountMutation.orderId)
      writer.name("partnerId")
    // The partner is sent as its raw string value, written directly rather than through an
    // adapter.
    writer.value(this@ApplyPartnerDiscountMutation.partnerId.rawValue)
    val typedInput_milanATMInput = this@ApplyPartnerDiscountMutation.milanATMInput
    // The optional input is only written when a value is present
    if (typedInput_milanATMInput is Optional.Present) {
        writer.name("milanATMInput")
      // The adapter chain unwraps Present and then allows null, so Present(null) writes
      // milanATMInput: null while Absent omits the key.
      GeneratedTypeAdapter.partnerMilanAtmInput.obj(false).nullable().present().toJson(writer, customScalarAdapters, typedInput_milanATMInput)
    }
  }

  /**
   * The object adapter decodes the JSON under data into ApplyPartnerDiscountData.
   */
  override fun adapter(): Adapter<ApplyPartnerDiscountData> = ApplyPartnerDiscountAdapter.obj(false)

  override fun id(): String = "28df20109f6911ad420af215f14620bbd43383e9a1e59749dcf5f59511b1a638"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
