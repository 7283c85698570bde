/*
 * Wraps one Apollo GraphQL client so the app can talk to its backend. Nearly every suspend method
 * follows the same path: build a generated query or mutation, run it with execute(), read the data
 * through dataAssertNoErrors, and hand the result to a model factory such as from or fromRemote.
 * That assertion throws when the response has GraphQL errors or no data. A few methods read
 * response.errors first so the first error surfaces as a UipPlatformError instead. Methods whose
 * result is a union unwrap the success case and throw the error case. The only shared state is the
 * OkHttpClient and ApolloClient built at construction, and every request passes through the header
 * interceptor. Several methods are plain aliases that forward to another method, and each one
 * still makes its own network call.
 */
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
import app.graphql.ProductsQuery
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
import app.graphql.EndTripAtLocationMutation
import app.graphql.EndTripMutation
import app.graphql.PauseTripMutation
import app.graphql.RateTripMutation
import app.graphql.RequestTripAdditionalMinutesMutation
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.UipPlatformError
import app.account.data.PaginationInfo2
import app.graphql.ApplyDiscountCodeMutation
import app.graphql.ApplyPartnerDiscountMutation
import app.graphql.AttachPartnerAccountMutation
import app.graphql.CheckPaymentCompletionQuery
import app.graphql.DetachPartnerAccountMutation
import app.graphql.PaginatedInvoicesQuery
import app.graphql.PaginatedOrdersQuery
import app.graphql.PayOrderCheckoutMutation
import app.graphql.PayoffUnpaidOrder
import app.graphql.PayoffUnpaidOrdersMutation
import app.graphql.PersonalSummaryQuery
import app.graphql.PlaceSubscriptionOrderMutation
import app.graphql.RemovePaymentMethodMutation
import app.graphql.ReplacePaymentMethodMutation
import app.graphql.ReserveVehicleMutation
import app.graphql.RevokeDiscountCodeMutation
import app.graphql.TopupWalletMutation
import app.graphql.TripHistoryQuery
import app.graphql.UpdateLegalConsentsMutation
import app.graphql.UpdateProductRenewalMutation
import app.graphql.UpdateUserEnabledPushNotificationsMutation
import app.graphql.VerifyCodeAndAuthenticateMutation
import app.graphql.VirtuallyCapableVehicleCountQuery
import app.request.OffsetPagination
import app.request.PartnerMilanAtmInput
import app.request.PhoneVerificationInput
import app.request.QueryOptions
import app.graphql.LatestWalletTransactionQuery
import app.graphql.PayOrderChargeMutation
import app.graphql.WalletTransactionsQuery
import app.request.WalletTransactionSort
import no.talrebex.jalritia.model.PaymentIntentCharge
import no.talrebex.jalritia.model.WalletTransaction
import app.account.data.TripResponseFields
import app.graphql.StartTripWithStationMutation
import app.graphql.StartTripWithVehicleMutation
import app.request.StartTripWithStationInput
import app.request.StartTripWithVehicleInput
import no.talrebex.jalritia.model.StartTripError
import no.talrebex.jalritia.model.StartTripResponse
import no.talrebex.jalritia.model.StartTripSuccess
import app.request.SignupConsent
import app.graphql.RedeemValueCodeExisitingUserMutation
import app.request.RemotePaymentMethodType
import no.talrebex.jalritia.model.AsyncProcessCompletion
import no.talrebex.jalritia.model.AuthenticatedUser
import no.talrebex.jalritia.model.CheckoutSession
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.PartnerAccount
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PaymentMethodServerError
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.PersonalSummary
import no.talrebex.jalritia.model.ProductRenewal
import no.talrebex.jalritia.model.ReserveVehicleError
import no.talrebex.jalritia.model.ReserveVehicleResponse
import no.talrebex.jalritia.model.ReserveVehicleSuccess
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.model.TripHistoryItem
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.WalletTopUpOrder
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * The app's one GraphQL client: every call runs one operation of app/graphql against [serverUrl]
 * and maps its data to the app's models. A response with errors throws (dataAssertNoErrors).
 */
class PlatformApi(
    serverUrl: String,
    headerInterceptor: HeaderInterceptor,
) {
    /**
     * Built once per instance and public, so anything else using this client also gets the
     * interceptor's headers. The ApolloClient below is built from it, so every GraphQL call gets
     * the same headers.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .build()

    /**
     * All GraphQL traffic goes to the single serverUrl given at construction; changing the
     * endpoint means building a new PlatformApi. The client is handed the interceptor-carrying
     * OkHttpClient rather than a default one.
     */
    val apolloClient: ApolloClient = ApolloClient.Builder()
        .serverUrl(serverUrl)
        .okHttpClient(okHttpClient)
        .build()

    /**
     * Each remote area is mapped one to one by Area.fromRemote. An empty areas list gives an empty
     * result, and any GraphQL error throws before mapping starts.
     */
    suspend fun getAreas(): List<Area> =
        apolloClient.query(AreasQuery()).execute().dataAssertNoErrors
            .areas.map(Area::fromRemote)

    /**
     * The whole response data, not just a list field, goes to Station.from, so the picking and
     * filtering of dock groups happen in that factory. The superpowers flag is only forwarded as a
     * query variable.
     */
    suspend fun getStations(systemId: String, superpowers: Boolean): List<Station> =
        Station.from(apolloClient.query(DockGroupsQuery(systemId, superpowers)).execute().dataAssertNoErrors)

    /**
     * The full data of the suggested dock groups query goes to a Station helper that extracts only
     * the ids. No station models are built here.
     */
    suspend fun getStationIdsFromSuggestedDockGroup(systemId: String): List<String> =
        Station.stationIdsFromSuggestedDockGroupResponse(
            apolloClient.query(SuggestedDockGroupsQuery(systemId)).execute().dataAssertNoErrors
        )

    /**
     * The location is converted with toLocationModel only when known. Optional.presentIfNotNull
     * turns null into Absent, so the near variable is then left out of the request. A null vehicle
     * list becomes empty and null entries are dropped before each row is mapped from its vehicle
     * and location fragments.
     */
    suspend fun getDockGroupVehicles(dockGroupId: String, location: UserLocation?): List<Vehicle> =
        apolloClient.query(
            DockGroupVehiclesQuery(
                dockGroupID = dockGroupId,
                near = Optional.presentIfNotNull(location?.let(::toLocationModel))
            )
        ).execute().dataAssertNoErrors
            .dockGroupVehicles.orEmpty().filterNotNull()
            .map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /**
     * Same shape as getStations but runs the dock group updates query and maps the data with
     * StationUpdate.from. Despite the name it only reads; it sends no change to the server.
     */
    suspend fun updateStation(systemId: String, superpowers: Boolean): List<StationUpdate> =
        StationUpdate.from(apolloClient.query(DockGroupUpdatesQuery(systemId, superpowers)).execute().dataAssertNoErrors)

    /**
     * The non-null assertion on system means a response with a null system throws a Kotlin
     * NullPointerException, not a platform error. Callers catching only Apollo or platform errors
     * will miss that case.
     */
    suspend fun getSystemMetadata(systemId: String): SystemMetadata =
        SystemMetadata.fromRemote(apolloClient.query(SystemQuery(systemId)).execute().dataAssertNoErrors.system!!)

    /**
     * Runs a separate metadata update query for the same system id. As in getSystemMetadata, a
     * null system throws a NullPointerException.
     */
    suspend fun updateSystemMetadata(systemId: String): SystemMetadataUpdate =
        SystemMetadataUpdate.from(
            apolloClient.query(SystemMetadataUpdateQuery(systemId)).execute().dataAssertNoErrors.system!!
        )

    /**
     * The required input fields are passed as they are, without a null check, so how a missing
     * value is handled is up to RequiredUserInput.from.
     */
    suspend fun getRequiredUserInput(): RequiredUserInput =
        RequiredUserInput.from(
            apolloClient.query(RequiredUserInputFieldsQuery()).execute().dataAssertNoErrors.requiredUserInputFields
        )

    /**
     * featureToggles is asserted non-null, so a system without toggles in the response throws a
     * NullPointerException instead of giving defaults.
     */
    suspend fun getServerFeatureToggles(systemId: String): ServerFeatureToggles =
        ServerFeatureToggles.from(
            apolloClient.query(FeatureTogglesQuery(systemId)).execute().dataAssertNoErrors.featureToggles!!
        )

    /** The products of the system (Products), as the product list shows them. */
    suspend fun getProducts(systemId: String): List<Product> =
        Product.from(apolloClient.query(ProductsQuery(systemId)).execute().dataAssertNoErrors.products)

    /**
     * Only the productFields fragment of the product is mapped. The non-null assertion throws a
     * NullPointerException when the server returns no product for the id.
     */
    suspend fun getProduct(productId: String): Product =
        Product.from(apolloClient.query(ProductQuery(productId)).execute().dataAssertNoErrors.product!!.productFields)

    /**
     * The product that a value code (voucher) of the system gives. A server error (an unknown,
     * used or expired code) throws its platform error.
     */
    suspend fun getProductForRenewal(systemId: String, valueCode: String): Product {
        // The response is kept whole so its errors can be read before the data is asserted.
        val response = apolloClient.query(ValidateValueCodeQuery(systemId, valueCode)).execute()
        // Only the first GraphQL error is turned into a UipPlatformError and thrown; any further
        // errors are dropped. Without this line, dataAssertNoErrors would throw Apollo's generic
        // exception and callers could not tell one code error from another.
        response.errors?.firstOrNull()?.let { throw UipPlatformError(it) }
        // Reached only when the response has no errors. A null validateValueCode still throws a
        // NullPointerException through the assertion.
        return Product.from(response.dataAssertNoErrors.validateValueCode!!.productFields)
    }

    /**
     * With no signed-in current user or no current trip, the safe calls give null and orEmpty
     * turns it into an empty id. So the result is never null, and callers must treat an empty
     * TripId as no ongoing trip.
     */
    suspend fun getTripId(): TripId =
        TripId(
            apolloClient.query(CurrentTripIdQuery()).execute().dataAssertNoErrors
                .currentUser?.currentTrip?.id.orEmpty()
        )

    /**
     * The system id and the raw id value are both query variables. A null trip in the response
     * throws a NullPointerException rather than a platform error.
     */
    suspend fun fetchTrip(systemId: String, tripId: TripId): Trip =
        Trip.from(apolloClient.query(TripQuery(systemId, tripId.value)).execute().dataAssertNoErrors.trip!!.tripFields)

    /**
     * Maps the whole trip object with PartialTrip.fromRemote instead of the tripFields fragment
     * that fetchTrip uses. A null trip throws the same way.
     */
    suspend fun getPartialTrip(systemId: String, tripId: TripId): PartialTrip =
        PartialTrip.fromRemote(
            apolloClient.query(PartialTripQuery(systemId, tripId.value)).execute().dataAssertNoErrors.trip!!
        )

    /**
     * Both the user fields and the id of the current trip come from one CurrentUserQuery. The
     * method is the shared base for getUserDetails, getCurrentUser, getVehicleReservation and
     * fetchUser.
     */
    suspend fun getUser(): User {
        // The assertion on currentUser means an unauthenticated response, where the user is null,
        // throws a NullPointerException.
        val currentUser = apolloClient.query(CurrentUserQuery()).execute().dataAssertNoErrors.currentUser!!
        // The current trip id is passed as a nullable string, so a user without an ongoing trip is
        // built with a null trip id.
        return User.from(currentUser.userFields, currentUser.currentTrip?.id)
    }

    /**
     * Alias of getUser that runs a fresh CurrentUserQuery on every call.
     */
    suspend fun getUserDetails(): User = getUser()

    /**
     * A second alias of getUser; it adds no caching, so each call is a network round trip.
     */
    suspend fun getCurrentUser(): User = getUser()

    /**
     * Fetches the whole current user only to read its reservation. Null means the user currently
     * holds no reservation.
     */
    suspend fun getVehicleReservation(): VehicleReservation? = getUser().vehicleReservation

    /**
     * Sends the whole editable profile in one mutation. The server replies with the stored user,
     * which is mapped back into a model.
     */
    suspend fun updateUser(user: User): User {
        // Every field is wrapped with Optional.present, even when its value is null. In Apollo,
        // present(null) sends an explicit null while Absent leaves the variable out. So a null
        // name or email in the user is sent to the server as null rather than skipped.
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
        // The updateCurrentUser payload is asserted non-null. Only its userFields fragment is
        // used, which holds no trip.
        val userFields = apolloClient.mutation(UpdateCurrentUserMutation(Optional.present(input))).execute()
            .dataAssertNoErrors.updateCurrentUser!!.userFields
        // The response has no current trip, so the trip id is carried over from the input user.
        // Without this the returned user would lose its ongoing trip.
        return User.from(userFields, user.currentTripId?.value)
    }

    /** Turns the rider's push notifications on or off (UpdateUserEnabledPushNotifications); the value the backend keeps. */
    suspend fun updateUserEnabledPushNotifications(enabled: Boolean): Boolean? =
        apolloClient.mutation(
            UpdateUserEnabledPushNotificationsMutation(Optional.Present(UserInput(enabledPushNotifications = Optional.present(enabled))))
        ).execute().dataAssertNoErrors.updateCurrentUser?.enabledPushNotifications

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

    /**
     * The id is sent to the server as a QR code. A null vehicleByQrCode means the code matched no
     * vehicle, and it is turned into ERR_UNKNOWN_QRCODE_FORMAT so callers get a typed platform
     * error.
     */
    suspend fun getVehicleById(vehicleId: String): Vehicle {
        // The server knows no vehicle for a code that is not one of its QR codes.
        val vehicle = apolloClient.query(VehicleByQrQuery(vehicleId)).execute().dataAssertNoErrors.vehicleByQrCode
            ?: throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_UNKNOWN_QRCODE_FORMAT)
        // Built from the vehicle and location fragments, the same way getDockGroupVehicles and
        // getFreeFloatingVehicles build vehicles.
        return Vehicle.fromRemote(vehicle.vehicleFields, vehicle.vehicleLocationFields)
    }

    /**
     * Unlike getDockGroupVehicles, this neither null-checks the list nor filters its entries. Each
     * free-floating vehicle goes straight to Vehicle.fromRemote.
     */
    suspend fun getFreeFloatingVehicles(systemId: String): List<Vehicle> =
        apolloClient.query(FreeFloatingVehiclesQuery(systemId)).execute().dataAssertNoErrors
            .freeFloatingVehicles.map { Vehicle.fromRemote(it.vehicleFields, it.vehicleLocationFields) }

    /**
     * The Intercom identity hash from the JSON settings of the system; empty when none is given.
     */
    suspend fun fetchIntercomUserHash(systemId: String, userId: UserId?): String {
        // The user id variable is sent only when a user id is known; a null id leaves it absent.
        val settings = apolloClient.query(IntercomSettingsQuery(systemId, Optional.presentIfNotNull(userId?.value)))
            .execute().dataAssertNoErrors.intercomSettings
        // The settings value is used only if it decodes to a Map whose userHash entry is a String.
        // Any other shape falls back to the empty string; for example {"userHash": 42} gives ""
        // because 42 is not a String.
        return (settings as? Map<*, *>)?.get("userHash") as? String ?: ""
    }

    /**
     * Pauses the trip where the rider stands (PauseTrip); the paused trip comes back.
     */
    suspend fun pauseTrip(tripId: TripId, location: UserLocation?): Trip =
        Trip.from(
            apolloClient.mutation(
                PauseTripMutation(tripId.value, Optional.presentIfNotNull(location?.let { toLocationModel(it) }))
            ).execute().dataAssertNoErrors.pauseTrip.tripFields
        )

    /**
     * Ends the trip free-floating where the rider stands (EndTripAtLocation). A station
     * availability error throws ERR_NO_AVAILABLE_DOCKS, an unknown error its message.
     */
    suspend fun endTrip(tripId: TripId, location: UserLocation?): Trip {
        // endTripAtLocation is a union result, so this response succeeds at the GraphQL level even
        // when the trip could not be ended. The outcome is read from the inline fragment fields
        // below.
        val result = apolloClient.mutation(
            EndTripAtLocationMutation(tripId.value, Optional.presentIfNotNull(location?.let { toLocationModel(it) }))
        ).execute().dataAssertNoErrors.endTripAtLocation
        // A trip fragment means the trip ended, and the method returns at once. The error branches
        // below run only when it is absent.
        result.onTrip?.let { return Trip.from(it.tripFields) }
        // The station availability error is checked before the generic unknown error, so it maps
        // to the specific ERR_NO_AVAILABLE_DOCKS code.
        if (result.onTripStationAvailabilityError != null) {
            // The specific error fields of the fragment are not read; only the fixed code is
            // thrown.
            throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_NO_AVAILABLE_DOCKS)
        }
        // Any other result is thrown with the unknown error's message. If the union member has no
        // matching fragment here, the GraphQL type name becomes the message, so a new server-side
        // result type still throws and never returns null.
        throw UipPlatformError(result.onTripUnknownError?.message ?: result.__typename)
    }

    /**
     * Ends the trip at the dock group [dockGroupId] (EndTrip). A server error throws its platform
     * error (ERR_NO_AVAILABLE_DOCKS when the station has no free dock).
     */
    suspend fun endVirtualTrip(tripId: TripId, dockGroupId: String, location: UserLocation?): Trip {
        // The response is kept whole so that GraphQL errors can be turned into platform errors
        // before the data is asserted.
        val response = apolloClient.mutation(
            EndTripMutation(tripId.value, dockGroupId, Optional.presentIfNotNull(location?.let { toLocationModel(it) }))
        ).execute()
        // Only the first error is thrown, as a UipPlatformError; any further errors are dropped.
        // This is what makes a full station reach callers as a typed error rather than Apollo's
        // generic exception.
        response.errors?.firstOrNull()?.let { throw UipPlatformError(it) }
        // With no errors, endTrip's tripFields are mapped. If the data is missing,
        // dataAssertNoErrors still throws.
        return Trip.from(response.dataAssertNoErrors.endTrip.tripFields)
    }

    /**
     * Rates the trip (RateTrip); the stored rating comes back.
     */
    suspend fun rateTrip(tripId: TripId, rating: Int): Int? =
        apolloClient.mutation(RateTripMutation(tripId.value, Optional.present(rating)))
            .execute().dataAssertNoErrors.rateTrip?.userRating

    /**
     * Asks for extra minutes at the dock group [dockGroupId] (RequestTripAdditionalMinutes).
     */
    suspend fun requestExtraTime(tripId: TripId, dockGroupId: String): ExtraTime =
        ExtraTime.fromRemote(
            apolloClient.mutation(RequestTripAdditionalMinutesMutation(tripId.value, dockGroupId))
                .execute().dataAssertNoErrors.requestTripAdditionalMinutes
        )

    /**
     * The damage types a rider can report for the vehicle (DamageReportTypes), in the server's
     * language.
     */
    suspend fun getDamageTypes(vehicleId: String): List<no.talrebex.jalritia.model.PredefinedDamageType> =
        apolloClient.query(app.graphql.DamageReportTypesQuery(vehicleId)).execute().dataAssertNoErrors
            .damageReportTypes.orEmpty().filterNotNull()
            .map { no.talrebex.jalritia.model.PredefinedDamageType(it.id, it.localizedName) }

    /**
     * Reports damage of the vehicle (ReportDamage): the checked types and the rider's own text.
     */
    suspend fun reportDamage(tripId: TripId, vehicleId: String, damageTypeIds: List<String>, comment: String?): Boolean =
        apolloClient.mutation(
            app.graphql.ReportDamageMutation(
                app.request.ReportDamageInput(
                    vehicleId,
                    Optional.presentIfNotNull(tripId.value.ifEmpty { null }),
                    Optional.present(damageTypeIds),
                    Optional.presentIfNotNull(comment),
                )
            )
        ).execute().dataAssertNoErrors.reportDamage ?: false

    /** Cancels the rider's vehicle reservation (CancelVehicleReservation); true when cancelled. */
    suspend fun cancelReservation(reservationId: no.talrebex.jalritia.model.ReservationId): Boolean =
        apolloClient.mutation(app.graphql.CancelVehicleReservationMutation(reservationId.value))
            .execute().dataAssertNoErrors.cancelVehicleReservation

    /** Places an order for the product (PlaceSubscriptionOrder); an order error throws. */
    suspend fun createOrder(productId: String): SubscriptionOrder =
        SubscriptionOrder.fromRemote(
            apolloClient.mutation(PlaceSubscriptionOrderMutation(productId)).execute().dataAssertNoErrors
                .placeSubscriptionOrder
        )

    /** Applies a discount code to the order (ApplyDiscountCode); a code error throws. */
    suspend fun applyDiscount(orderId: String, code: String): SubscriptionOrder =
        SubscriptionOrder.fromRemote(
            apolloClient.mutation(ApplyDiscountCodeMutation(orderId, code)).execute().dataAssertNoErrors
                .applyDiscountCode
        )

    /** Takes the discount code off the order again (RevokeDiscountCode). */
    suspend fun revokeDiscount(orderId: String): SubscriptionOrder =
        SubscriptionOrder.from(
            apolloClient.mutation(RevokeDiscountCodeMutation(orderId)).execute().dataAssertNoErrors
                .revokeDiscountCode.subscriptionOrderFields
        )

    /**
     * Applies the partner's discount to the order (ApplyPartnerDiscount), with the Milan ATM card
     * details when the partner needs them; a partner error throws.
     */
    suspend fun applyPartnerDiscount(orderId: String, partnerId: PartnerId, milanAtmInput: MilanAtmInput?): SubscriptionOrder =
        SubscriptionOrder.fromRemote(
            apolloClient.mutation(
                ApplyPartnerDiscountMutation(
                    orderId,
                    partnerId.toRemote(),
                    Optional.presentIfNotNull(milanAtmInput?.let {
                        // The card fields are passed by position in the order identification
                        // number, serial number, fiscal code, the same order attachMilanAtmCard
                        // uses. Swapping them would send the wrong values without any compile
                        // error.
                        PartnerMilanAtmInput(it.identificationNumber, it.serialNumber, it.fiscalCode)
                    })
                )
            ).execute().dataAssertNoErrors.applyPartnerDiscount
        )

    /**
     * Opens the provider's hosted checkout for the order (PayOrderCheckout); the rider pays on
     * the page at redirectUrl.
     */
    suspend fun checkout(orderId: String, autoRenewProduct: Boolean, paymentMethodType: PaymentMethodType): CheckoutSession =
        CheckoutSession.from(
            apolloClient.mutation(
                PayOrderCheckoutMutation(
                    orderId,
                    Optional.present(autoRenewProduct),
                    Optional.presentIfNotNull(
                        when (paymentMethodType) {
                            // Each app payment method maps to the remote enum value of the same
                            // name.
                            PaymentMethodType.CARD -> RemotePaymentMethodType.CARD
                            // Maps BLIK to the remote BLIK value, the same one-to-one mapping as
                            // CARD.
                            PaymentMethodType.BLIK -> RemotePaymentMethodType.BLIK
                            // UNKNOWN maps to null, which presentIfNotNull turns into Absent. The
                            // payment method variable is then left out of the request and the
                            // server decides the method.
                            PaymentMethodType.UNKNOWN -> null
                        }
                    )
                )
            ).execute().dataAssertNoErrors.payOrderCheckout
        )

    /** The wallet screen's name for [checkout]. */
    suspend fun createCheckoutSession(orderId: String, autoRenewProduct: Boolean, paymentMethodType: PaymentMethodType): CheckoutSession =
        checkout(orderId, autoRenewProduct, paymentMethodType)

    /**
     * One page of the rider's orders (PaginatedOrders): [page] is the offset of the first order,
     * [pageSize] the most orders the page holds.
     */
    suspend fun getOrders(page: Int, pageSize: Int): Pair<PaginationInfo2.PaginationInfo, List<OrderInfo>> {
        // OffsetPagination takes the limit first and the offset second. Since page goes in as the
        // offset, a caller wanting the third page of 20 orders must pass page = 40 and pageSize =
        // 20, not page = 2. The second query variable is always left absent.
        val orders = apolloClient.query(
            PaginatedOrdersQuery(
                Optional.present(OffsetPagination(Optional.present(pageSize), Optional.present(page))),
                Optional.Absent
            )
        ).execute().dataAssertNoErrors.currentUser!!.paginatedOrders
        // Pairs the paging fragment's info with the rows, each mapped from its orderInfoFields. A
        // null currentUser above throws a NullPointerException before this point.
        return orders.paginationInfoFields.paginationInfo to orders.rows.map { OrderInfo.from(it.orderInfoFields) }
    }

    /** Pays off the rider's unpaid orders (PayoffUnpaidOrders); the orders being paid come back. */
    suspend fun getUnpaidOrders(): List<OrderInfo> =
        apolloClient.mutation(PayoffUnpaidOrdersMutation()).execute().dataAssertNoErrors
            .payoffUnpaidOrders.orEmpty().filterIsInstance<PayoffUnpaidOrder>()
            .map { OrderInfo.from(it.orderInfoFields) }

    /** Where the payment of the order or invoice with [token] stands (CheckPaymentCompletion). */
    suspend fun getPaymentStatus(token: String, type: PaymentDocumentType): AsyncProcessCompletion =
        AsyncProcessCompletion.fromRemote(
            apolloClient.query(CheckPaymentCompletionQuery(token, type.toRemote())).execute().dataAssertNoErrors
                .checkPaymentCompletion
        )

    /** The trip summary's name for [getPaymentStatus]. */
    suspend fun checkCompletion(token: String, type: PaymentDocumentType): AsyncProcessCompletion =
        getPaymentStatus(token, type)

    /**
     * One page of the rider's invoices (PaginatedInvoices), from offset [skip], at most [limit];
     * rows of types the app doesn't show are left out.
     */
    suspend fun getInvoices(skip: Int, limit: Int): Pair<PaginationInfo2.PaginationInfo, List<Invoice>> {
        // The limit goes first and the skip second, as in the other paginated calls. Unlike
        // getOrders, the second variable is sent as an explicit null with Optional.Present(null)
        // rather than left out.
        val invoices = apolloClient.query(
            PaginatedInvoicesQuery(
                Optional.Present(OffsetPagination(Optional.present(limit), Optional.present(skip))),
                Optional.Present(null)
            )
        ).execute().dataAssertNoErrors.currentUser!!.paginatedInvoices
        // Rows are filtered by GraphQL type name before mapping, so Invoice.fromRemote only sees
        // types that Invoice.isSupportedType accepts. Because of that, a page can hold fewer rows
        // than the limit even when more invoices exist.
        return invoices.paginationInfoFields.paginationInfo to
            invoices.rows.filter { Invoice.isSupportedType(it.__typename) }.map { Invoice.fromRemote(it) }
    }

    /**
     * Starts saving a payment card (ReplacePaymentMethod): the rider enters the card on the
     * provider's page at redirectUrl.
     */
    suspend fun replaceCard(): CheckoutSession =
        CheckoutSession.fromRemote(
            apolloClient.mutation(ReplacePaymentMethodMutation()).execute().dataAssertNoErrors
                .replacePaymentMethod.paymentSetupSessionFields
        )

    /** Adding the first card runs the same setup session as [replaceCard]. */
    suspend fun addCard(): CheckoutSession = replaceCard()

    /** Removes the rider's payment card (RemovePaymentMethod); a payment method error throws. */
    suspend fun removeCard(): Boolean {
        // removePaymentMethod is a union of a payment method error and a deleted-object result,
        // read through its inline fragments.
        val result = apolloClient.mutation(RemovePaymentMethodMutation()).execute().dataAssertNoErrors
            .removePaymentMethod
        // A payment method error is rethrown as PaymentMethodServerError, so it takes priority
        // over any other outcome.
        result.onPaymentMethodError?.let { throw PaymentMethodServerError.from(it) }
        // True only when the deleted-object fragment is present. A union member matching neither
        // fragment gives false rather than an exception.
        return result.onObjectDeleted != null
    }

    /** Places an order that tops the wallet up by [amount] (TopupWallet). */
    suspend fun createTopUpOrder(amount: Double): WalletTopUpOrder =
        WalletTopUpOrder.from(
            apolloClient.mutation(TopupWalletMutation(amount)).execute().dataAssertNoErrors.placeWalletDepositOrder
        )

    /**
     * The rider as the server holds it; with [enableWallet] the rider's wallet is switched on
     * first.
     */
    suspend fun fetchUser(enableWallet: Boolean): User = if (enableWallet) setWalletEnabled(true) else getUser()

    /** Switches the rider's wallet on or off (UpdateCurrentUser with walletEnabled); gives the rider as the server then holds it. */
    suspend fun setWalletEnabled(enabled: Boolean): User {
        // Sends a UserInput that sets only walletEnabled and leaves every other field absent.
        // Unlike updateUser, no other profile field is touched.
        val userFields = apolloClient.mutation(
            UpdateCurrentUserMutation(Optional.present(UserInput(walletEnabled = Optional.present(enabled))))
        ).execute().dataAssertNoErrors.updateCurrentUser!!.userFields
        // User.from is called without a trip id, unlike getUser and updateUser, so fetchUser(true)
        // gives a user built without the current trip.
        return User.from(userFields)
    }

    /**
     * Checks the SMS code of the verification [verificationSid] and signs the rider in
     * (VerifyCodeAndAuthenticate). The legal consents went with CreatePhoneVerification; ids in
     * [excludedStations] are not sent.
     */
    suspend fun verifySmsCode(code: String, verificationSid: String, excludedStations: List<String>): AuthenticatedUser =
        AuthenticatedUser.from(
            apolloClient.mutation(
                VerifyCodeAndAuthenticateMutation(
                    PhoneVerificationInput(twilioVerificationSid = verificationSid, code = code, legalConsents = Optional.Absent)
                )
            ).execute().dataAssertNoErrors.verifyPhoneCodeAndAuthenticate
        )

    /** Stores the rider's answers to the legal consents (updateLegalConsents); the rider comes back. */
    suspend fun updateLegalConsents(consents: List<LegalConsentInput>): User =
        User.from(
            apolloClient.mutation(UpdateLegalConsentsMutation(consents.map { it.toRemote() })).execute()
                .dataAssertNoErrors.updateLegalConsents!!.userFields
        )

    /** The rider's trip count and visited stations in the system (PersonalSummary). */
    suspend fun getTripsHistorySummary(systemId: String): PersonalSummary =
        PersonalSummary.from(
            apolloClient.query(PersonalSummaryQuery(systemId)).execute().dataAssertNoErrors.personalSummary!!
        )

    /** One page (from 0) of the rider's trips in the system (TripHistory). */
    suspend fun fetchTripsHistoryPage(systemId: String, page: Int): List<TripHistoryItem> =
        TripHistoryItem.from(
            apolloClient.query(
                TripHistoryQuery(systemId, Optional.present(QueryOptions(page = Optional.present(page))))
            ).execute().dataAssertNoErrors
        )

    /** Ends the session of the token sent on the server (Logout); the server then refuses that token. */
    suspend fun logOut(): Boolean? =
        apolloClient.mutation(app.graphql.LogoutMutation()).execute().dataAssertNoErrors.logOutFromApp

    /** The trip polling worker's name for [fetchTrip], with the trip id as text. */
    suspend fun getTrip(systemId: String, tripId: String): Trip = fetchTrip(systemId, TripId(tripId))

    /** Reserves the vehicle on the subscription (ReserveVehicle); a reservation error throws. */
    suspend fun reserveVehicle(vehicleId: String, subscriptionId: String): VehicleReservation =
        when (val response = ReserveVehicleResponse.fromRemote(
            apolloClient.mutation(ReserveVehicleMutation(vehicleId, subscriptionId)).execute().dataAssertNoErrors
                .reserveVehicle
        )) {
            is ReserveVehicleSuccess -> response.vehicleReservation
            is ReserveVehicleError -> throw response.error
        }

    /** Links the rider's Milan ATM card (AttachPartnerAccount); an attach error throws. */
    suspend fun attachMilanAtmCard(input: MilanAtmInput): MilanAtmCard =
        PartnerAccount.fromMilanRemoteAttach(
            apolloClient.mutation(
                AttachPartnerAccountMutation(
                    PartnerId.MILAN_ATM.toRemote(),
                    Optional.present(PartnerMilanAtmInput(input.identificationNumber, input.serialNumber, input.fiscalCode))
                )
            ).execute().dataAssertNoErrors.attachPartnerAccount
        )

    /** Unlinks the rider's account at the partner (DetachPartnerAccount); the detached partner comes back. */
    suspend fun detachPartnerAccount(partnerId: PartnerId): PartnerId =
        PartnerAccount.fromRemoteDetach(
            apolloClient.mutation(DetachPartnerAccountMutation(partnerId.toRemote())).execute().dataAssertNoErrors
                .detachPartnerAccount
        )

    /** Switches automatic renewal of the product on or off (UpdateProductRenewal); the renewals come back. */
    suspend fun setAutomaticRenewal(productId: String, isEnabled: Boolean): List<ProductRenewal> =
        ProductRenewal.from(
            apolloClient.mutation(UpdateProductRenewalMutation(productId, isEnabled)).execute().dataAssertNoErrors
                .updateProductRenewal
        )

    /** How many vehicles of the category at the dock group can be unlocked virtually (VirtuallyCapableVehicleCount). */
    suspend fun countVirtuallyCapableVehicles(dockGroupId: String, vehicleCategory: VehicleCategory): Int =
        apolloClient.query(
            VirtuallyCapableVehicleCountQuery(
                dockGroupId,
                VehicleCategory2.values().find { it.rawValue == vehicleCategory.name.lowercase() } ?: VehicleCategory2.UNKNOWN__
            )
        ).execute().dataAssertNoErrors.virtuallyCapableVehicleCount

    /**
     * Redeems the voucher [valueCode] in the system for the signed-in rider
     * (RedeemValueCodeExisitingUser); the rider comes back. A server error throws its platform error.
     */
    suspend fun redeemValueCode(systemId: String, valueCode: String, autoRenew: Boolean): User {
        // The consent carries only the auto-renew choice; every other SignupConsent field keeps
        // its default.
        val response = apolloClient.mutation(
            RedeemValueCodeExisitingUserMutation(systemId, valueCode, SignupConsent(autoRenew = Optional.present(autoRenew)))
        ).execute()
        // The first GraphQL error becomes a UipPlatformError before the data is asserted, so an
        // invalid voucher reaches callers as a typed error. Any further errors are dropped.
        response.errors?.firstOrNull()?.let { throw UipPlatformError(it) }
        // The redeemed user is rebuilt from its userFields alone, so the result has no current
        // trip id.
        return User.from(response.dataAssertNoErrors.redeemValueCodeExisitingUser.user.userFields)
    }

    /**
     * Unlocks a vehicle of the category at the dock group on the subscription
     * (StartTripWithStation); [forcePayg] turns the virtually capable vehicles down. A start
     * error throws its platform error.
     */
    suspend fun startTripWithStation(
        subscriptionId: String,
        dockGroupId: String,
        vehicleCategory: VehicleCategory,
        forcePayg: Boolean,
        location: UserLocation?,
    ): Trip =
        startedTrip(
            apolloClient.mutation(
                StartTripWithStationMutation(
                    StartTripWithStationInput(
                        subscriptionId = subscriptionId,
                        dockGroupId = dockGroupId,
                        location = Optional.presentIfNotNull(location?.let { toLocationModel(it) }),
                        vehicleCategory = VehicleCategory2.values().find { it.rawValue == vehicleCategory.name.lowercase() }
                            ?: VehicleCategory2.UNKNOWN__,
                        preferVirtuallyCapable = Optional.present(!forcePayg),
                    )
                )
            ).execute().dataAssertNoErrors.startTripWithStation.tripResponseFields
        )

    /** Unlocks the vehicle on the subscription (StartTripWithVehicle); a start error throws. */
    suspend fun startTripWithVehicle(subscriptionId: String, vehicleId: String, location: UserLocation?): Trip =
        startedTrip(
            apolloClient.mutation(
                StartTripWithVehicleMutation(
                    StartTripWithVehicleInput(
                        subscriptionId,
                        vehicleId,
                        Optional.presentIfNotNull(location?.let { toLocationModel(it) })
                    )
                )
            ).execute().dataAssertNoErrors.startTripWithVehicle.tripResponseFields
        )

    /**
     * Shared by both start methods. The when is an expression without an else branch, so it
     * compiles only if success and error cover every StartTripResponse. An error result is thrown
     * as its serverError instead of being returned.
     */
    private fun startedTrip(response: TripResponseFields): Trip =
        when (val result = StartTripResponse.fromRemote(response)) {
            is StartTripSuccess -> result.trip
            is StartTripError -> throw result.serverError
        }

    /**
     * Charges the order to the rider's saved payment method (PayOrderCharge): paid, or waiting
     * for the rider on the provider's page. A payment error throws.
     */
    suspend fun charge(orderId: String, autoRenewProduct: Boolean): PaymentIntentCharge =
        PaymentIntentCharge.from(
            apolloClient.mutation(PayOrderChargeMutation(orderId, Optional.present(autoRenewProduct))).execute()
                .dataAssertNoErrors.payOrderCharge.paymentIntentChargeFields
        )

    /** The wallet screen's name for [charge]. */
    suspend fun chargeOrder(orderId: String, autoRenewProduct: Boolean): PaymentIntentCharge =
        charge(orderId, autoRenewProduct)

    /**
     * One page of the rider's wallet transactions, newest first (WalletTransactions): from offset
     * [offset], at most [limit].
     */
    suspend fun getTransactions(offset: Int, limit: Int): Pair<PaginationInfo2.PaginationInfo, List<WalletTransaction>> {
        // The offset and limit go into OffsetPagination as limit first and offset second, and the
        // other variable stays absent. A null currentUser throws a NullPointerException.
        val transactions = apolloClient.query(
            WalletTransactionsQuery(
                Optional.present(OffsetPagination(Optional.present(limit), Optional.present(offset))),
                Optional.Absent
            )
        ).execute().dataAssertNoErrors.currentUser!!.paginatedWalletTransactions
        // Rows may be null or contain nulls. orEmpty and filterNotNull turn that into a possibly
        // empty list before each row is mapped with WalletTransaction.from.
        return transactions.paginationInfoFields.paginationInfo to
            transactions.rows.orEmpty().filterNotNull().map { WalletTransaction.from(it) }
    }

    /** The rider's newest wallet transaction (LatestWalletTransaction); throws when there is none. */
    suspend fun fetchLatestWalletTransaction(): WalletTransaction =
        WalletTransaction.from(
            apolloClient.query(
                LatestWalletTransactionQuery(
                    Optional.present(OffsetPagination(Optional.present(1), Optional.present(0))),
                    Optional.present(WalletTransactionSort(Optional.present("createdAt"), Optional.present("DESC"))),
                    Optional.Absent
                )
            ).execute().dataAssertNoErrors.currentUser!!.paginatedWalletTransactions.rows.first()
        )

    /**
     * Charges the invoice to the rider's saved payment method (PayInvoiceCharge): paid, or waiting
     * for the rider on the provider's page. A payment error throws.
     */
    suspend fun payInvoiceCharge(invoiceId: String): PaymentIntentCharge =
        PaymentIntentCharge.from(
            apolloClient.mutation(app.graphql.PayInvoiceChargeMutation(invoiceId)).execute()
                .dataAssertNoErrors.payInvoiceCharge.paymentIntentChargeFields
        )
}
