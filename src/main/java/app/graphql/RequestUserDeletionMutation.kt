package app.graphql

import app.graphql.adapters.RequestUserDeletionAdapter
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * Has no variables, so every instance stands for the same operation. Equality and hashing below
 * depend only on the class.
 */
class RequestUserDeletionMutation : u_2 {

    // Adapter for the response data
    override fun a(): w_2 {
        return c_2.b(RequestUserDeletionAdapter, false)
    }

    // Writes the operation variables; this mutation has none
    override fun b(
        writer: e_2,
        customScalarAdapters: k_2
    ) {}

    // Operation id
    override fun c(): String {
        return "a9406d54c88a5d554626db0194ff564df3b1169b4291810a53911048ed3b3c2f"
    }

    // GraphQL document
    override fun d(): String {
        // Per GraphQL, a document must define every fragment it spreads. userFields reaches
        // subscriptionFields, productFields, partnerFields, connectionPriceMatricesFields,
        // productRenewalFields, vehicleReservationFields, vehicleFields, vehicleLocationFields and
        // walletFields. Each of these appears once here.
        return "mutation RequestUserDeletion { requestUserDeletion { __typename ...userFields } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }"
    }

    // Operation name
    override fun e(): String {
        return "RequestUserDeletion"
    }

    override fun equals(other: Any?): Boolean {
        // Any two instances are equal, because the class holds no state.
        return other != null && other::class == RequestUserDeletionMutation::class
    }

    override fun hashCode(): Int {
        // Kept in line with equals: every instance shares one hash value.
        return RequestUserDeletionMutation::class.hashCode()
    }
}
