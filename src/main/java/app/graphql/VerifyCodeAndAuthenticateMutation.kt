/*
 * Describes the VerifyCodeAndAuthenticate GraphQL mutation for Apollo. It sends a single required
 * PhoneVerificationInput object and reads the reply through VerifyPhoneCodeAdapter into
 * VerifyPhoneCodeAndAuthenticateData. The selection asks for a jwt and the user's userFields on
 * SuccessfulAuthentication, and for errorCode and message on PhoneVerificationError. The
 * serialized variables, the hash id and the operation text together form the request Apollo sends,
 * and the id must stay in step with document().
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.VerifyPhoneCodeAdapter
import app.request.PhoneVerificationInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class VerifyCodeAndAuthenticateMutation(
  val `input`: PhoneVerificationInput,
) : Mutation<VerifyPhoneCodeAndAuthenticateData> {
  /**
   * obj(false) gives an unbuffered object adapter for the response data.
   */
  override fun adapter(): Adapter<VerifyPhoneCodeAndAuthenticateData> = VerifyPhoneCodeAdapter.obj(false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("input")
    // input is not Optional, so the key is written on every call; the object's own fields are
    // written by phoneVerificationInputAdapter, wrapped by obj(false) as an unbuffered object
    // adapter.
    GeneratedTypeAdapter.phoneVerificationInputAdapter.obj(false).toJson(writer, customScalarAdapters,
        this@VerifyCodeAndAuthenticateMutation.`input`)
  }

  /**
   * Hash identifying this exact document text for persisted queries.
   */
  override fun id(): String =
      "900c5045142a33c8e805a9d925d55fdd0822cadbaa2c819100eaea334f535bcb"

  /**
   * userFields spreads subscriptionFields, productRenewalFields, vehicleReservationFields and
   * walletFields, and these pull in productFields, vehicleFields and others, so each of them has
   * to be defined in this string.
   */
  override fun document(): String =
      "mutation VerifyCodeAndAuthenticate(\$input: PhoneVerificationInput!) { verifyPhoneCodeAndAuthenticate(input: \$input) { __typename ... on SuccessfulAuthentication { jwt user { __typename ...userFields } } ... on PhoneVerificationError { errorCode message } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

  override fun name(): String = "VerifyCodeAndAuthenticate"

    /**
     * Root field named data of type Mutation, with no nested selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
