/*
 * Describes the GraphQL mutation that redeems a value code for an existing user, sending a system
 * id, the code and a signup consent. serializeVariables writes the three variables under the names
 * the document declares. document() carries the mutation plus every fragment that userFields pulls
 * in, and adapter() reads the response into RedeemValueCodeExistingUserData. Each $ in the
 * document string is escaped, so the text holds $systemID and the other variables literally rather
 * than Kotlin string templates. As a data class, instances with equal systemID, valueCode and
 * signupConsent are equal.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.RedeemValueCodeAdapter
import app.request.SignupConsent
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class RedeemValueCodeExisitingUserMutation(
val systemID: String,
val valueCode: String,
val signupConsent: SignupConsent
) : Mutation<RedeemValueCodeExistingUserData> {
  // response adapter
  override fun adapter(): Adapter<RedeemValueCodeExistingUserData> = RedeemValueCodeAdapter.obj(false)

  // operation document
  override fun document(): String = "mutation RedeemValueCodeExisitingUser(\$systemID: ID!, \$valueCode: String!, \$signupConsent: SignupConsent!) { redeemValueCodeExisitingUser(systemId: \$systemID, valueCode: \$valueCode, signupConsent: \$signupConsent) { user { __typename ...userFields } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

  // writes the variables
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Variable keys follow the document's variable names, not the argument names. Here "systemID"
    // feeds the systemId argument, so renaming one side without the other leaves $systemID unset.
    writer.name("systemID")
    // One StringAdapter reference serves both string variables. Both are declared non-null (ID!
    // and String!) in the document, matching the non-null Kotlin types.
    val stringAdapter = StringAdapter
    stringAdapter.toJson(writer, customScalarAdapters, systemID)
    writer.name("valueCode")
    stringAdapter.toJson(writer, customScalarAdapters, valueCode)
    // signupConsent is declared SignupConsent! in the document, so it is always written. It comes
    // after the two strings as a nested JSON object, for example "signupConsent": { ... }.
    writer.name("signupConsent")
    // signupConsent is written through its own generated adapter, wrapped by IntAdapter with false in
    // the same way as the response adapter.
    GeneratedTypeAdapter.signupConsent.obj(false).toJson(writer, customScalarAdapters, signupConsent)
  }

  // operation id
  override fun id(): String = "3a4004a157951789963ae400b092c73048473fc3a3644281286a47b818f3ec67"

  // operation name
  override fun name(): String = "RedeemValueCodeExisitingUser"

    /**
     * Returns a new root field named "data" of type Mutation on each call, with no selections
     * added through the builder.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
