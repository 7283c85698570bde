/*
 * Describes the payInvoiceCharge GraphQL mutation for one invoice, for the Apollo runtime to send
 * and parse. The runtime takes document() and id(), calls serializeVariables to write invoiceId as
 * the $invoiceId variable, and decodes the reply with PayInvoiceChargeAdapter into
 * PayInvoiceChargeData. Two instances are equal exactly when their invoiceId strings match, so
 * they can serve as map keys or be deduplicated.
 */
package app.graphql

import app.graphql.adapters.PayInvoiceChargeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class PayInvoiceChargeMutation(
    val invoiceId: String,
) : Mutation<PayInvoiceChargeData> {

    // Adapter for the response data
    override fun adapter(): Adapter<PayInvoiceChargeData> {
        return PayInvoiceChargeAdapter.obj(false)
    }

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {
        // Writes only the name/value pair into an object the caller has already opened, and the
        // name must come before its value.
        writer.name("invoiceId")
        StringAdapter.toJson(writer, customScalarAdapters, invoiceId)
    }

    // Operation id
    override fun id(): String {
        // A fixed string, not computed from document(), so editing the document text leaves it
        // unchanged.
        return "750ea3ae1929e11338cae0237a1f2f1425e2a5a98da6a9c6d4ff18fb4ce0a8e5"
    }

    // GraphQL document
    override fun document(): String {
        // The operation text is followed by every fragment it spreads, directly or through others:
        // paymentIntentChargeFields pulls in subscriptionFields, which pulls in productFields,
        // which pulls in partnerFields and connectionPriceMatricesFields; a spread without its
        // definition in this string makes the document invalid.
        return "mutation PayInvoiceCharge(\$invoiceId: ID!) { payInvoiceCharge(invoiceId: \$invoiceId) { __typename ...paymentIntentChargeFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment paymentIntentChargeFields on PaymentIntentCharge { __typename ... on ChargeCompleted { __typename } ... on ChargeCompletedSubscription { subscription { __typename ...subscriptionFields } } ... on ConfirmationSessionStripe { redirectUrl } ... on PaymentIntentError { message errorCode } }"
    }

    // Operation name
    override fun name(): String {
        return "PayInvoiceCharge"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PayInvoiceChargeMutation
                && this.invoiceId == other.invoiceId
    }

    override fun hashCode(): Int {
        return this.invoiceId.hashCode()
    }

    override fun toString(): String {
        return "PayInvoiceChargeMutation(invoiceId=$invoiceId)"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
