/*
 * Defines the CurrentUser GraphQL query, which takes no arguments: the text sent to the server,
 * its name and fixed id, and the adapter that parses the reply into CurrentUserData5. The
 * userFields fragment gathers the user's profile, consents, subscription with product and price
 * matrices, payment card, renewals, partner accounts, vehicle reservation, free minutes and
 * wallet. The query also asks for the id of the current trip. Since there are no variables, every
 * instance describes the same request, so equality depends only on the class.
 */
package app.graphql

import app.graphql.adapters.CurrentUserDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CurrentUserQuery : Query<CurrentUserData5> {
    /**
     * Every fragment referenced, directly or through userFields, is listed in this one string, so
     * the document is self-contained.
     */
    override fun document(): String =
        """
        query CurrentUser { currentUser { __typename ...userFields currentTrip { id } } }  fragment partnerFields on Partner { id name }  fragment connectionPriceMatricesFields on Product { connectionPriceMatrixes { priceMatrix { matrix { type price quantity minutes } lastStepInfinite } type vehicleCategory } }  fragment productFields on Product { __typename id name descriptionText price validFrom validTo durationMethod durationMins purchasable renewOptMethod partners { __typename ...partnerFields } ...connectionPriceMatricesFields freeFloatingDockingFeeAmount freeMinutesPerDay }  fragment subscriptionFields on ProductSubscription { id systemId state validFrom validTo product { __typename ...productFields } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }  fragment vehicleReservationFields on VehicleReservation { id vehicle { __typename ...vehicleFields ...vehicleLocationFields } dockGroupId createdAt expiresAt cancelledAt completedAt }  fragment walletFields on UserWallet { enabled balance currency }  fragment userFields on User { __typename id name email emailConfirmed gender birthYear phoneNumber email postalCode superpowers agreedToTerms agreedToRegistrationAgreementWithdrawal agreedToSubscriptionAgreementWithdrawal requiresAddingPaymentCard penaltyStatus penaltyCount remainingGiveaways { id } isObosMember currentSubscription { __typename ...subscriptionFields } paymentMethod { __typename ... on Card { displayBrand last4 expiresAt expired removable } } agreedToReceiveEmail agreedToReceiveExternalPromotions agreedToSendDataToThirdParties ...productRenewalFields partnerAccounts { __typename ... on MilanATMCard { partnerId identificationNumber serialNumber isValid } } hasUnpaidOrders hasUnpaidInvoices hasMissingVehicle enabledPushNotifications deletionRequest { requestedAt requestedBy } canAddAtmCard currentVehicleReservation { __typename ... on VehicleReservation { __typename ...vehicleReservationFields } } freeMinutesPerDay { used total } wallet { __typename ...walletFields } }
        """
            .trimIndent()

    override fun name(): String = "CurrentUser"

    override fun adapter(): Adapter<CurrentUserData5> =
        CurrentUserDataAdapter.obj()

    /**
     * Left empty because the query declares no variables; nothing is written to the writer.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
    }

    /**
     * Same fixed id for every instance, since the request text never varies.
     */
    override fun id(): String = "d705aeaed4e75341cd50dc866dd3ca98c59a5cc6248106e29ca6503508e7ddde"

    /**
     * An object is equal only to another object of exactly this class, which matches the constant
     * hashCode below. A subclass instance is not equal, because javaClass is compared rather than
     * using is.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == CurrentUserQuery::class.java

    override fun hashCode(): Int = CurrentUserQuery::class.hashCode()

    /**
     * Root of the response tree: the data field of the Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
