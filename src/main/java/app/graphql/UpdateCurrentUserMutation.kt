/*
 * Builds the UpdateCurrentUser mutation, which passes an optional UserInput and reads back the
 * updated user through the same userFields selection the cancel-deletion mutation uses. Only a
 * Present input is written to the variables. An Absent input sends the mutation with no input at
 * all, and Present(null) sends input as null. UpdateCurrentUserAdapter parses the response into
 * UpdateCurrentUserData.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.UpdateCurrentUserAdapter
import app.request.UserInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * As a data class, two mutations with equal input compare equal; the variable-free mutation
 * instead compares by class alone.
 */
data class UpdateCurrentUserMutation(
        val input: Optional<UserInput?>
): Mutation<UpdateCurrentUserData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<UpdateCurrentUserData> {
        // Passing false asks for the non-buffered object adapter, so the response is read straight
        // from the stream.
        return UpdateCurrentUserAdapter.obj(
                false
        )
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (input is Optional.Present) {
            writer.name("input")
            // The input adapter is made nullable and Optional-aware, so it can write either a
            // UserInput object or null.
            GeneratedTypeAdapter.userInput.obj(false).nullable().present().toJson(writer, customScalarAdapters, input)
        }
    }

    companion object {
        /**
         * Stable identifier the client library can send for this operation instead of its full
         * text.
         */
        val OPERATION_ID: String
            get() = "32f173b8d890ec3d428aa48ff47522566b6f1081cd08516677f6ce278d83b956"

        /**
         * The selection includes deletionRequest, wallet, currentSubscription and
         * currentVehicleReservation, so one update returns the whole user record. The fragments
         * after the operation cover every spread reachable from userFields, so the text needs no
         * other documents.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation UpdateCurrentUser(\$input: UserInput) { updateCurrentUser(input: \$input) { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

        val OPERATION_NAME: String
            get() = "UpdateCurrentUser"
    }

    /**
     * Root selection typed as Mutation, used by the library when handling the response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
