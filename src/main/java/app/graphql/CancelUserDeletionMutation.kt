/*
 * Sends the cancelUserDeletion mutation, which takes no arguments, and reads back the user
 * selected through the userFields fragment. The client library uses id, document and name to
 * describe the request. It calls serializeVariables to write the variables, which is a no-op here,
 * and parses the response with the adapter from adapter() into CancelUserDeletionData. The
 * document text carries the operation followed by every fragment it spreads, so the selection is
 * complete on its own. With no variables, all instances are interchangeable, and equals and
 * hashCode reflect that.
 */
package app.graphql

import app.graphql.adapters.CancelUserDeletionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CancelUserDeletionMutation: Mutation<CancelUserDeletionData> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<CancelUserDeletionData> {
        // Passing false asks for the non-buffered object adapter, so the response object is read
        // from the stream without first being collected.
        return CancelUserDeletionAdapter.obj(
                false
        )
    }

    /**
     * Empty because the operation declares no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun equals(other: Any?): Boolean {
        // Compares by exact runtime class only, since the mutation holds no fields: any two
        // instances are equal, while an instance of a subclass is not.
        return other != null && other.javaClass == CancelUserDeletionMutation::class.java
    }

    override fun hashCode(): Int {
        // Constant for the class, so it agrees with equals: every equal instance shares the
        // class's hash.
        return CancelUserDeletionMutation::class.hashCode()
    }

    companion object {
        /**
         * Fixed identifier the client library can send for this operation, for instance in
         * persisted-query requests, in place of the full document.
         */
        val OPERATION_ID: String
            get() = "cc18d620f67dd6d1a59565a1588f60bbfa6f457790d628d722975af2be4732e9"

        /**
         * The fragments after the operation are all those reachable from userFields, including
         * nested ones such as vehicleReservationFields inside currentVehicleReservation.
         */
        val OPERATION_DOCUMENT: String
            get() = "mutation CancelUserDeletion { cancelUserDeletion { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"

        val OPERATION_NAME: String
            get() = "CancelUserDeletion"
    }

    /**
     * Root of the compiled selection, typed as Mutation, which the library walks when handling the
     * response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
