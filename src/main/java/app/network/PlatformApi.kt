package app.network

import app.account.data.UserFields
import app.currency.toLocationModel
import app.graphql.AreasQuery
import app.graphql.ConfirmEmailMutation
import app.graphql.CreatePhoneVerificationMutation
import app.graphql.CurrentTripIdQuery
import app.graphql.CurrentUserQuery
import app.graphql.DockGroupUpdatesQuery
import app.graphql.DockGroupVehiclesQuery
import app.graphql.DockGroupsQuery
import app.graphql.FeatureTogglesQuery
import app.graphql.FreeFloatingVehiclesQuery
import app.graphql.IntercomSettingsQuery
import app.graphql.PartialTripQuery
import app.graphql.ProductQuery
import app.graphql.RequiredUserInputFieldsQuery
import app.graphql.SuggestedDockGroupsQuery
import app.graphql.SystemMetadataUpdateQuery
import app.graphql.SystemQuery
import app.graphql.TripQuery
import app.graphql.UpdateCurrentUserMutation
import app.graphql.UpdateFCMTokenMutation
import app.graphql.ValidateValueCodeQuery
import app.graphql.VehicleByQrQuery
import app.request.CreatePhoneVerificationInput
import app.request.UserInput
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.network.okHttpClient
import no.talrebex.jalritia.model.Area
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.FcmToken
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.PartialTrip
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.RequiredUserInput
import no.talrebex.jalritia.model.ServerFeatureToggles
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationUpdate
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.SystemMetadataUpdate
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserId
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleReservation
import no.talrebex.jalritia.model.VerificationToken
import okhttp3.OkHttpClient

/**
 * The app's one GraphQL client: every call runs one operation of app/graphql against [serverUrl]
 * and maps its data to the app's models. A response with errors throws (dataAssertNoErrors).
 */
class PlatformApi(
    serverUrl: String,
    headerInterceptor: HeaderInterceptor,
) {
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .build()

    val apolloClient: ApolloClient = ApolloClient.Builder()
        .serverUrl(serverUrl)
        .okHttpClient(okHttpClient)
        .build()

    suspend fun getAreas(): List<Area> =
        apolloClient.query(AreasQuery()).execute().dataAssertNoErrors
            .areas.map(Area::fromRemote)

    suspend fun getStations(systemId: String, superpowers: Boolean): List<Station> =
        Station.from(apolloClient.query(DockGroupsQuery(systemId, superpowers)).execute().dataAssertNoErrors)

    suspend fun getStationIdsFromSuggestedDockGroup(systemId: String): List<String> =
        Station.stationIdsFromSuggestedDockGroupResponse(
            apolloClient.query(SuggestedDockGroupsQuery(systemId)).execute().dataAssertNoErrors
        )

    suspend fun getDockGroupVehicles(dockGroupId: String, location: UserLocation?): List<Vehicle> =
        apolloClient.query(
            DockGroupVehiclesQuery(
                dockGroupID = dockGroupId,
                near = Optional.presentIfNotNull(location?.let(::toLocationModel))
            )
        ).execute().dataAssertNoErrors
            .dockGroupVehicles.orEmpty().filterNotNull()
            .map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    suspend fun updateStation(systemId: String, superpowers: Boolean): List<StationUpdate> =
        StationUpdate.from(apolloClient.query(DockGroupUpdatesQuery(systemId, superpowers)).execute().dataAssertNoErrors)

    suspend fun getSystemMetadata(systemId: String): SystemMetadata =
        SystemMetadata.fromRemote(apolloClient.query(SystemQuery(systemId)).execute().dataAssertNoErrors.system!!)

    suspend fun updateSystemMetadata(systemId: String): SystemMetadataUpdate =
        SystemMetadataUpdate.from(
            apolloClient.query(SystemMetadataUpdateQuery(systemId)).execute().dataAssertNoErrors.system!!
        )

    suspend fun getRequiredUserInput(): RequiredUserInput =
        RequiredUserInput.from(
            apolloClient.query(RequiredUserInputFieldsQuery()).execute().dataAssertNoErrors.requiredUserInputFields
        )

    suspend fun getServerFeatureToggles(systemId: String): ServerFeatureToggles =
        ServerFeatureToggles.from(
            apolloClient.query(FeatureTogglesQuery(systemId)).execute().dataAssertNoErrors.featureToggles!!
        )

    /**
     * app/graphql holds no operation that lists products, so this call always fails; the caller
     * (ProductRepository.fetchProducts) logs the error and keeps its cached products.
     */
    suspend fun getProducts(): List<Product> =
        throw UnsupportedOperationException("No operation lists the products")

    suspend fun getProduct(productId: String): Product =
        Product.from(apolloClient.query(ProductQuery(productId)).execute().dataAssertNoErrors.product!!.productFields)

    /**
     * The product that a value code (voucher) of the system gives.
     */
    suspend fun getProductForRenewal(systemId: String, valueCode: String): Product =
        Product.from(
            apolloClient.query(ValidateValueCodeQuery(systemId, valueCode)).execute().dataAssertNoErrors
                .validateValueCode!!.productFields
        )

    suspend fun getTripId(): TripId =
        TripId(
            apolloClient.query(CurrentTripIdQuery()).execute().dataAssertNoErrors
                .currentUser?.currentTrip?.id.orEmpty()
        )

    suspend fun fetchTrip(systemId: String, tripId: TripId): Trip =
        Trip.from(apolloClient.query(TripQuery(systemId, tripId.value)).execute().dataAssertNoErrors.trip!!.tripFields)

    suspend fun getPartialTrip(systemId: String, tripId: TripId): PartialTrip =
        PartialTrip.fromRemote(
            apolloClient.query(PartialTripQuery(systemId, tripId.value)).execute().dataAssertNoErrors.trip!!
        )

    suspend fun getUser(): User {
        val currentUser = apolloClient.query(CurrentUserQuery()).execute().dataAssertNoErrors.currentUser!!
        return User.from(currentUser.userFields, currentUser.currentTrip?.id)
    }

    suspend fun getUserDetails(): User = getUser()

    suspend fun getCurrentUser(): User = getUser()

    suspend fun getVehicleReservation(): VehicleReservation? = getUser().vehicleReservation

    suspend fun updateUser(user: User): User {
        val input = UserInput(
            gender = Optional.present(MemberGender.toRemote(user.gender)),
            name = Optional.present(user.name),
            birthYear = Optional.present(user.yearOfBirth),
            email = Optional.present(user.email),
            postalCode = Optional.present(user.postalCode),
            enabledPushNotifications = Optional.present(user.enabledPushNotifications),
            agreedToReceiveEmail = Optional.present(user.agreedToReceiveEmail),
            agreedToReceiveExternalPromotions = Optional.present(user.agreedToReceiveExternalPromotions),
            agreedToSendDataToThirdParties = Optional.present(user.agreedToSendDataToThirdParties),
        )
        val userFields = apolloClient.mutation(UpdateCurrentUserMutation(Optional.present(input))).execute()
            .dataAssertNoErrors.updateCurrentUser!!.userFields
        return User.from(userFields, user.currentTripId?.value)
    }

    /**
     * Sends the FCM token (an empty one clears it); true when the backend stored it.
     */
    suspend fun checkPaymentValid(token: FcmToken): Boolean =
        apolloClient.mutation(UpdateFCMTokenMutation(token.value)).execute().dataAssertNoErrors.updateFCMToken == true

    /**
     * Asks for an SMS code for [phoneNumber]; the token identifies the verification.
     */
    suspend fun verifyAuthentication(
        phoneNumber: String,
        authMode: AuthVerificationMode,
        consents: List<LegalConsentInput>,
    ): VerificationToken =
        VerificationToken.fromRemote(
            apolloClient.mutation(
                CreatePhoneVerificationMutation(
                    CreatePhoneVerificationInput(
                        phoneNumber = phoneNumber,
                        mode = AuthVerificationMode.toRemote(authMode),
                        legalConsents = Optional.present(consents.map { it.toRemote() })
                    )
                )
            ).execute().dataAssertNoErrors.createPhoneVerification
        )

    /**
     * Confirms the e-mail address with the token of the confirmation link.
     */
    suspend fun getVehicleDetails(token: String): UserFields =
        apolloClient.mutation(ConfirmEmailMutation(token)).execute().dataAssertNoErrors.confirmEmail.userFields

    suspend fun getVehicleById(vehicleId: String): Vehicle {
        val vehicle = apolloClient.query(VehicleByQrQuery(vehicleId)).execute().dataAssertNoErrors.vehicleByQrCode!!
        return Vehicle.fromRemote(vehicle.vehicleFields, vehicle.vehicleLocationFields)
    }

    suspend fun getFreeFloatingVehicles(systemId: String): List<Vehicle> =
        apolloClient.query(FreeFloatingVehiclesQuery(systemId)).execute().dataAssertNoErrors
            .freeFloatingVehicles.map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /**
     * The Intercom identity hash from the JSON settings of the system; empty when none is given.
     */
    suspend fun fetchIntercomUserHash(systemId: String, userId: UserId?): String {
        val settings = apolloClient.query(IntercomSettingsQuery(systemId, Optional.presentIfNotNull(userId?.value)))
            .execute().dataAssertNoErrors.intercomSettings
        return (settings as? Map<*, *>)?.get("userHash") as? String ?: ""
    }
}
