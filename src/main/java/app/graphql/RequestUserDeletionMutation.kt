/*
 * Describes the variable-free requestUserDeletion GraphQL mutation, whose reply carries the full
 * userFields selection, for the Apollo runtime to send and parse. The runtime reads document() and
 * id(), writes no variables, and decodes the reply with RequestUserDeletionAdapter into
 * RequestUserDeletionData. With no state, all instances compare equal and share one hash code.
 */
package app.graphql

import app.graphql.adapters.RequestUserDeletionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RequestUserDeletionMutation : Mutation<RequestUserDeletionData> {

    // Adapter for the response data
    override fun adapter(): Adapter<RequestUserDeletionData> {
        // Wraps the adapter as an object adapter, passing false for buffering.
        return RequestUserDeletionAdapter.obj(false)
    }

    // Writes the operation variables; this mutation has none
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {}

    // Operation id
    override fun id(): String {
        return "a9406d54c88a5d554626db0194ff564df3b1169b4291810a53911048ed3b3c2f"
    }

    // GraphQL document
    override fun document(): String {
        // userFields spreads subscriptionFields (which reaches productFields, partnerFields and
        // connectionPriceMatricesFields), productRenewalFields, vehicleReservationFields (which
        // reaches vehicleFields and vehicleLocationFields) and walletFields, so all of these
        // definitions must stay in the string. __typename is selected on fields with inline
        // fragments, such as productRenewals, paymentMethod and partnerAccounts, so the response
        // names the concrete type each fragment applies to; GraphQL merges the repeated email
        // selection in userFields into one field.
        return "mutation RequestUserDeletion { requestUserDeletion { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    }

    // Operation name
    override fun name(): String {
        return "RequestUserDeletion"
    }

    override fun equals(other: Any?): Boolean {
        // Compares classes only, so any two instances are equal; hashCode returns the class hash
        // to agree.
        return other != null && other::class == RequestUserDeletionMutation::class
    }

    override fun hashCode(): Int {
        return RequestUserDeletionMutation::class.hashCode()
    }

    /**
     * The root field is named data on type Mutation and is built without any selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
