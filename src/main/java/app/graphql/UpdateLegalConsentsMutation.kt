/*
 * Describes the GraphQL mutation that submits a list of legal consents and gets back the user,
 * selected through the userFields fragment and the fragments it spreads. serializeVariables writes
 * the list as the $input variable, one JSON object per consent. adapter() reads the response into
 * UpdateLegalConsentsData, whose result field may be null. name() returns updateLegalConsents, the
 * lower-case name declared in the document. As a data class, two instances are equal when their
 * consent lists are equal element by element.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.UpdateLegalConsentsMutationAdapter
import app.request.LegalConsentInput2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UpdateLegalConsentsMutation(
val input: List<LegalConsentInput2>
) : Mutation<UpdateLegalConsentsData> {
  // response adapter
  override fun adapter(): Adapter<UpdateLegalConsentsData> = UpdateLegalConsentsMutationAdapter.obj(false)

  // operation document
  override fun document(): String = "mutation updateLegalConsents(\$input: [LegalConsentInput!]!) { updateLegalConsents(consents: \$input) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

  // writes the variables; the consents go out as a JSON array
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // "input" is the document's variable name, which the mutation passes on as the consents
    // argument. Its type [LegalConsentInput!]! requires both the list itself and each element to
    // be present.
    writer.name("input")
    // The element adapter is built once before the loop and reused. obj(false) makes each consent
    // come out as its own JSON object inside the array.
    val itemAdapter = GeneratedTypeAdapter.legalConsentInput.obj(false)
    // beginArray and endArray are called even when input is empty, so an empty list is still written rather than
    // nothing.
    writer.beginArray()
    // Elements keep list order. With two consents the output is "input": [ {...}, {...} ], each
    // object written by the adapter above.
    for (item in input) {
      itemAdapter.toJson(writer, customScalarAdapters, item)
    }
    writer.endArray()
  }

  // operation id
  override fun id(): String = "da599f469e9697bdba3522ff9f15eb2401a2b40e15108fb5aa084fea82fae0be"

  // operation name
  override fun name(): String = "updateLegalConsents"

    /**
     * Builds the same root field as the other mutations here: a new "data" field of type Mutation,
     * with no selections, on every call.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
