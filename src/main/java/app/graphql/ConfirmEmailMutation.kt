/*
 * Describes the ConfirmEmail GraphQL mutation for an Apollo Kotlin client. It sends one token
 * variable and reads the result through ConfirmEmailAdapter into ConfirmEmailData. The client
 * calls serializeVariables to write the variables object and sends either the document text or the
 * id. It then parses the response with the adapter returned by adapter(). The document carries
 * every fragment that userFields depends on, so the selected shape must match what
 * ConfirmEmailAdapter reads.
 */
package app.graphql

import app.graphql.adapters.ConfirmEmailAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal data class ConfirmEmailMutation(
    val token: String
) : Mutation<ConfirmEmailData> {
  /**
   * Writes only the token key and value; the caller opens and closes the surrounding JSON object.
   * The value is non-null, matching the String! declaration in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, token)
  }

  /**
   * A fixed identifier for this operation that can be sent instead of the full document text. It
   * should stay in step with the document string below.
   */
  override fun id(): String = "0be99e4957344e37bb6193a26545a4521622c44fd54196b4f7f6a5c38c6913ad"

  /**
   * The ${'$'} escapes put a literal dollar sign into the Kotlin string for GraphQL variable
   * names. userFields pulls in subscription, product, renewal, reservation and wallet fragments,
   * and all of them are defined further along in the same string.
   */
  override fun document(): String = "mutation ConfirmEmail(${'$'}token: String!) { confirmEmail(token: ${'$'}token) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

  override fun name(): String = "ConfirmEmail"

  /**
   * obj() wraps the adapter so it reads the response as a JSON object.
   */
  override fun adapter(): Adapter<ConfirmEmailData> = ConfirmEmailAdapter.obj()

    /**
     * The root of the compiled selection tree is a field named data on the Mutation type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
