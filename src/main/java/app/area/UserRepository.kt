/*
 * Keeps the signed-in rider in two places, an in-memory copy and a persisted UserEntity store, and
 * every write to that store goes through setCurrentUser. Server calls on PlatformApi return a
 * rider, or fields merged into the cached one, and setCurrentUser converts it with UserStateMapper
 * and writes it. Reads from the store go back through mapToUser, which yields no rider for an
 * entity without an id. Observers get the stored rider as a Flow and LiveData, while synchronous
 * callers read currentUser, which changes only on a set call or refreshCachedUser. Push tokens
 * live in a separate preferences store, are sent to Intercom and the backend, and one atomic flag
 * keeps updates from overlapping.
 */
package app.area

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.account.data.UserFields
import app.currency.AuthErrorHandler
import app.currency.NetworkStateHolder
import app.currency.getCauseMessage
import app.currency.toJavaDate
import app.entities.CardPaymentMethodEntity
import app.entities.GenderEntity
import app.entities.MilanAtmCardEntity
import app.entities.PartnerIdEntity
import app.entities.SourceEntity
import app.entities.PenaltyStatusEntity
import app.entities.ProductRenewalFailedEntity
import app.entities.ProductRenewalPendingEntity
import app.entities.ProductRenewalScheduledEntity
import app.entities.ProductRenewalStubEntity
import app.entities.UnknownPartnerAccountEntity
import app.entities.UserEntity
import app.entities.VehicleCategory3
import timber.log.Timber
import app.network.PlatformApi
import app.support.toProduct
import io.intercom.android.sdk.push.IntercomPushClient
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.FcmToken
import no.talrebex.jalritia.model.FreeMinutesPerDay
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.LockVisual
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.ObosGiveAway
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PenaltyStatus
import no.talrebex.jalritia.model.PersonalSummary
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalFailed
import no.talrebex.jalritia.model.ProductRenewalPending
import no.talrebex.jalritia.model.ProductRenewalScheduled
import no.talrebex.jalritia.model.ProductRenewalStub
import no.talrebex.jalritia.model.ReservationId
import no.talrebex.jalritia.model.Subscription
import no.talrebex.jalritia.model.SubscriptionStatus
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UnknownPartnerAccount
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserDeletionRequest
import no.talrebex.jalritia.model.UserDeletionRequestSource
import no.talrebex.jalritia.model.UserId
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleLocation
import no.talrebex.jalritia.model.VehicleReservation
import no.talrebex.jalritia.model.Wallet

@Singleton
class UserRepository @Inject constructor(
    val networkStateHolder: NetworkStateHolder,
    val systemIdRepository: SystemIdStore,
    val authErrorHandler: AuthErrorHandler,
    private val prefsDataStore: DataStore<Preferences>,
    private val userDataStore: DataStore<UserEntity>,
    val remoteDataSource: PlatformApi,
    private val intercomPushClient: IntercomPushClient,
) {

    val inProgress: AtomicBoolean = AtomicBoolean(false)
    /**
     * updateFcmToken sets this with compareAndSet, so only one token update runs at a time. A call
     * made while it is true returns at once and is not queued.
     */
    private val isUpdatingToken = AtomicBoolean(false)

    var loginState: Job? = null

    /**
     * Starts null and is not filled from the store at construction, so null means either signed
     * out or nothing loaded yet. Only code in this class writes it: setCurrentUser and
     * refreshCachedUser.
     */
    var currentUser: User? = null
        private set

    /**
     * The signed-in rider as stored, for the screens that check the rider's state. Its value is the
     * in-memory copy until the store has emitted to an observer (screens read it once).
     */
    val userState: LiveData<User?> by lazy {
        // Forwards each stored rider from userLiveData. MediatorLiveData only collects its sources
        // while it is observed, so without an observer it holds no value of its own.
        object : MediatorLiveData<User?>() {
            init { addSource(userLiveData) { value = it } }
            /**
             * userFlow drops null riders, so the mediator's own value is null only before its
             * first emission. The in-memory copy fills that gap for one-off reads.
             */
            override fun getValue(): User? = super.getValue() ?: currentUser
        }
    }

    /** The server calls of the rider's reservation. */
    val reservationApi: PlatformApi
        get() = remoteDataSource

    /** Whether the active reservation is being polled, and the polling job. */
    val isPolling = AtomicBoolean(false)
    /**
     * Nothing in this class assigns the job. It is a public var for callers to set, and
     * cancelLoginState cancels it.
     */
    var pollingJob: Job? = null

    /** The reservation screen's name for isPolling. */
    val isClearingToken: AtomicBoolean
        get() = isPolling

    /** Stops polling the active reservation (the reservation screen's name for it). */
    fun cancelLoginState() {
        // Cancelling leaves isPolling unchanged, so a caller that relies on the flag has to reset
        // it separately.
        pollingJob?.cancel()
    }

    /** The signed-in rider as last fetched (the trip summary's name for currentUser). */
    val user: User?
        get() = currentUser

    /**
     * Reads memory only, with no store access. Call refreshCachedUser first when the value must
     * match what is persisted.
     */
    val cachedUser: User?
        get() = currentUser

    /**
     * Emits a mapped rider on each change of the user store, and read failures are handed to
     * IoErrorFallbackCollector. Because of mapNotNull, a stored entity without an id emits
     * nothing, so collectors keep the last rider they received rather than seeing null.
     */
    val userFlow = userDataStore.data
        .catch { IoErrorFallbackCollector(6)(this as FlowCollector<Any?>, it) }
        .mapNotNull {
            mapToUser(it)
        }

    /**
     * asLiveData collects the flow only while there are active observers, and it stops collecting
     * after its default timeout once the last observer leaves.
     */
    val userLiveData = userFlow.asLiveData()

    /**
     * distinctUntilChanged makes observers fire only when the flag flips, not on every other
     * profile change in the stored rider.
     */
    val superpowersLiveData = userLiveData.map { user -> user.superpowers }.distinctUntilChanged()

    /**
     * Sends the token, and only after a true result applies SaveTimestampEdit built from the token
     * value to the preferences. After a false result or an exception, nothing is written.
     */
    private suspend fun updateFcmTokenInBackend(token: FcmToken) {
        try {
            val result = remoteDataSource.checkPaymentValid(token)
            if (!result) {
                Timber.w("FCM token was NOT updated in backend.")
                return
            }
            prefsDataStore.edit(SaveTimestampEdit(token.value))
            Timber.i("FCM token successfully updated in backend.")
        } catch (t: Throwable) {
            Timber.w("Could not update FCM token in backend: ${t.getCauseMessage()}")
        }
    }

    /**
     * Mirrors the update path, but on success it runs clearTripKeys on the preferences. A false
     * result or an exception leaves the preferences untouched.
     */
    private suspend fun clearFcmTokenInBackend() {
        try {
            // An empty token tells the backend to drop the stored one
            val result =
                remoteDataSource.checkPaymentValid(FcmToken(""))
            if (!result) {
                Timber.w("FCM token was NOT cleared in backend.")
                return
            }
            prefsDataStore.edit { preferences -> preferences.clearTripKeys() }
            Timber.i("FCM token successfully cleared in backend.")
        } catch (t: Throwable) {
            Timber.w("Could not clear FCM token in backend: ${t.getCauseMessage()}")
        }
    }

    suspend fun updateFcmToken(application: Application, token: FcmToken) {
        // Returns before any network call when the stored token equals the new one. A missing
        // stored token (null) never equals a given token, so the first token always goes through.
        if (getFcmToken() == token) {
            return
        }
        // The equality check above runs first, so two racing callers with the same new token both
        // pass it. The atomic flip from false to true lets only one of them continue.
        if (!isUpdatingToken.compareAndSet(false, true)) {
            Timber.w("Already updating FCM token, ignoring")
            return
        }

        // Calculate time difference
        val previousTime = getFcmTokenTimestamp()
        // A timestamp of 0, which getFcmTokenTimestamp also returns for a missing key, logs "new".
        // Otherwise the elapsed milliseconds become whole days, truncated: 172,800,000 ms gives "2
        // days", and 47 hours gives "1 days". The value is only logged.
        val timeDiff = if (previousTime == 0L) {
            "new"
        } else {
            "${(System.currentTimeMillis() - previousTime).toDuration(DurationUnit.MILLISECONDS).inWholeDays} days"
        }
        Timber.d("FCM token changed, time diff: $timeDiff")
        Timber.i("Sending new FCM token to Intercom...")
        // Intercom receives the token before the backend, and it receives it even when the value
        // is empty.
        intercomPushClient.sendTokenToIntercom(application, token.value)
        // An empty value takes the clear path; any other value is sent as the new token.
        if (token.value.isEmpty()) {
            this.clearFcmTokenInBackend()
        } else {
            this.updateFcmTokenInBackend(token)
        }
        // Both backend helpers catch their own errors, so this reset is reached after either path.
        isUpdatingToken.set(false)
    }

    /**
     * On any Exception it logs, passes the error to authErrorHandler and returns null. currentUser
     * and the store stay as they were, because setCurrentUser only runs after getUser returns.
     */
    suspend fun syncCurrentUser(): User? {
        return try {
            val user = remoteDataSource.getUser()
            setCurrentUser(user)
            Timber.d("Current user synced with remote.")
            user
        } catch (e: Exception) {
            Timber.w("Failed to sync current user: ${e.getCauseMessage()}")
            authErrorHandler.handle(e)
            null
        }
    }

    /**
     * Takes one snapshot with first() rather than observing changes, and read failures fall back
     * through IoErrorFallbackCollector before toPreferences. A missing key gives null.
     */
    suspend fun getFcmToken(): FcmToken? {
        val preferences = prefsDataStore.data
            .catch { IoErrorFallbackCollector(5)(this as FlowCollector<Any?>, it) }
            .first()
            .toPreferences()
        return preferences[StorageKeys.FCM_TOKEN]?.let(::FcmToken)
    }

    /**
     * A missing timestamp key reads as 0L, which updateFcmToken logs as a new token.
     */
    private suspend fun getFcmTokenTimestamp(): Long {
        val preferences = prefsDataStore.data
            .catch { IoErrorFallbackCollector(5)(this as FlowCollector<Any?>, it) }
            .first()
            .toPreferences()
        return preferences[StorageKeys.FCM_TOKEN_UPDATED_AT] ?: 0L
    }

    /**
     * Replaces the in-memory copy with what is stored. An entity without an id sets it to null,
     * dropping any rider held only in memory.
     */
    suspend fun refreshCachedUser() {
        currentUser = loadUser()
    }

    /**
     * With no cached rider this gives false, so signed-out and not-yet-loaded states both count as
     * no superpowers.
     */
    fun hasSuperpowers(): Boolean {
        return currentUser?.superpowers ?: false
    }

    /**
     * A single read of the user store, with the same error fallback as userFlow, mapped through
     * mapToUser.
     */
    private suspend fun loadUser(): User? {
        return mapToUser(
            userDataStore.data
                .catch { IoErrorFallbackCollector(6)(this as FlowCollector<Any?>, it) }
                .first()
        )
    }

    /**
     * Only email and email confirmation from the server fields are merged into the cached rider;
     * everything else is kept. With no cached rider the copy is null, so setCurrentUser(null)
     * runs. The server's UserFields are returned either way.
     */
    suspend fun updateUserProfile(first: String): UserFields {
        val user = remoteDataSource.getVehicleDetails(first)
        val updatedUser = currentUser?.copy(
            email = user.email,
            isEmailConfirmed = user.emailConfirmed
        )
        setCurrentUser(updatedUser)
        return user
    }

    suspend fun requestVerificationToken(
        phoneNumber: String,
        authMode: AuthVerificationMode,
        consents: List<LegalConsentInput>,
    ): String {
        // Passes the phone number, mode and consents to the server and returns the string value of
        // its reply. The cached rider is not touched.
        val verifyAuthenticationValue =
            remoteDataSource.verifyAuthentication(phoneNumber, authMode, consents)
        return verifyAuthenticationValue.value
    }

    suspend fun fetchUser(): User {
        // getUserDetails returns a non-null rider, so this always stores and returns one, and
        // server errors propagate to the caller.
        val user = remoteDataSource.getUserDetails()
        setCurrentUser(user)
        return user
    }

    suspend fun fetchCurrentUser(): User? {
        // Unlike fetchUser, the server may return null here, and that null is stored too, clearing
        // memory and the persisted rider.
        val user = remoteDataSource.getCurrentUser()
        setCurrentUser(user)
        return user
    }

    /**
     * Memory is set before the store write, so the in-memory copy changes even if updateData
     * throws. LiveData observers only see the change once the store emits. A null rider is also
     * passed to UserStateMapper and written.
     */
    suspend fun setCurrentUser(user: User?) {
        currentUser = user
        userDataStore.updateData { UserStateMapper(user).map() }
    }

    suspend fun updateUser(user: User): User {
        // What the server returns is stored and returned, not the argument, so any fields the
        // server normalises replace the caller's values.
        val readUser = remoteDataSource.updateUser(user)
        setCurrentUser(readUser)
        return readUser
    }

    suspend fun setReservation(reservation: VehicleReservation?) {
        // Copies the cached rider with the new reservation, or with none when given null. With no
        // cached rider the copy is null, and null is what gets stored.
        val readUserCopy = currentUser?.copy(vehicleReservation = reservation)
        setCurrentUser(readUserCopy)
    }

    // Stored entities without an id stand for a signed-out user
    private fun mapToUser(userEntity: UserEntity): User? {
        return userEntity.userId?.let { id ->
            val profileInfo = userEntity.profileInfo
            val communicationConsents = userEntity.communicationConsents
            User(
                id = UserId(id.value),
                name = profileInfo.name,
                mobile = profileInfo.mobile,
                email = profileInfo.email,
                postalCode = profileInfo.postalCode,
                yearOfBirth = profileInfo.yearOfBirth,
                gender = when (profileInfo.gender) {
                    // Any gender entity value other than these three, including an unset one, maps
                    // to UNKNOWN.
                    GenderEntity.MALE -> MemberGender.MALE
                    GenderEntity.FEMALE -> MemberGender.FEMALE
                    GenderEntity.OTHER -> MemberGender.OTHER
                    else -> MemberGender.UNKNOWN
                },
                agreedToReceiveEmail = communicationConsents.agreedToReceiveEmails,
                agreedToReceiveExternalPromotions = communicationConsents.agreedToReceiveExternalPromotions,
                agreedToSendDataToThirdParties = communicationConsents.agreedToSendDataToThirdParties,
                agreedToTerms = userEntity.agreedToTerms,
                currentTripId = userEntity.currentTripId?.let { TripId(it.value) },
                penaltyStatus = when (userEntity.userPenalty.status) {
                    // This when has no else branch, so it must cover every PenaltyStatusEntity
                    // value, and a new value fails to compile until it is mapped here.
                    PenaltyStatusEntity.NO_PENALTIES -> PenaltyStatus.NO_PENALTIES
                    PenaltyStatusEntity.WARNING -> PenaltyStatus.WARNING
                    PenaltyStatusEntity.SEVERE_WARNING -> PenaltyStatus.SEVERE_WARNING
                    PenaltyStatusEntity.BLOCKED -> PenaltyStatus.BLOCKED
                },
                penaltyCount = userEntity.userPenalty.penaltyCount,
                superpowers = userEntity.hasSuperpowers,
                subscription = userEntity.currentSubscription?.let {
                    // Null dates and a null product stay null, and a status outside the three
                    // listed values maps to UNKNOWN.
                    Subscription(
                        id = it.id,
                        activeFrom = it.validFrom?.toJavaDate(),
                        activeTo = it.validTo?.toJavaDate(),
                        product = it.product?.toProduct(),
                        subscriptionStatus = when (it.status) {
                            UserEntity.SubscriptionStatusEntity.PENDING -> SubscriptionStatus.PENDING
                            UserEntity.SubscriptionStatusEntity.ACTIVATED -> SubscriptionStatus.ACTIVATED
                            UserEntity.SubscriptionStatusEntity.DISABLED -> SubscriptionStatus.DISABLED
                            else -> SubscriptionStatus.UNKNOWN
                        }
                    )
                },
                paymentMethod = userEntity.paymentMethods.mapNotNull { it as? CardPaymentMethodEntity }
                    .map {
                        // Only card entities reach this point, because the safe cast drops other
                        // kinds, and firstOrNull keeps the first card. A list of [other, cardA,
                        // cardB] yields cardA; a list with no cards yields null.
                        CardPaymentMethod(
                            displayBrand = it.displayBrand,
                            expiryText = it.expiryText,
                            isExpired = it.isExpired,
                            last4Digits = it.last4Digits,
                            isRemovable = it.isRemovable
                        )
                    }.firstOrNull(),
                requiresAddingPaymentMethod = userEntity.requiresAddingPaymentCard,
                obosMember = userEntity.isObosMember,
                remainingObosGiveAways = userEntity.remainingGiveaways.map { obosGiveAwayEntity ->
                    ObosGiveAway(obosGiveAwayEntity.id)
                },
                productRenewals = userEntity.productRenewals.map {
                    // The when has no else, so it must be exhaustive over the renewal entity
                    // types. Every branch builds the ProductId from the entity's type value.
                    when (it) {
                        is ProductRenewalPendingEntity -> ProductRenewalPending(
                            productId = ProductId(it.type.value)
                        )
                        is ProductRenewalScheduledEntity -> ProductRenewalScheduled(
                            productId = ProductId(it.type.value),
                            productPrice = it.productPrice,
                            scheduledAt = it.scheduledAt.toJavaDate()
                        )
                        is ProductRenewalFailedEntity -> ProductRenewalFailed(
                            productId = ProductId(it.type.value),
                            productName = it.productName
                        )
                        is ProductRenewalStubEntity -> ProductRenewalStub(ProductId(it.type.value))
                    }
                },
                partnerAccounts = userEntity.partnerAccounts.map { partnerAccount ->
                    when (partnerAccount) {
                        is MilanAtmCardEntity -> MilanAtmCard(
                            partnerId = PartnerId.MILAN_ATM,
                            isValid = partnerAccount.isValid,
                            saleDeviceId = partnerAccount.saleDeviceId,
                            serialNumber = partnerAccount.serialNumber
                        )
                        is UnknownPartnerAccountEntity -> UnknownPartnerAccount(
                            partnerId = when (partnerAccount.partnerId) {
                                // A Milan ATM card entity always gets MILAN_ATM, while an unknown
                                // account keeps its own partner id, and ids other than these two
                                // become UNKNOWN.
                                PartnerIdEntity.MILAN_ATM -> PartnerId.MILAN_ATM
                                PartnerIdEntity.OBOS -> PartnerId.OBOS
                                else -> PartnerId.UNKNOWN
                            }
                        )
                    }
                },
                hasUnpaidOrders = userEntity.hasUnpaidOrders,
                hasUnpaidInvoices = userEntity.hasUnpaidInvoices,
                hasMissingVehicle = userEntity.hasMissingVehicle,
                enabledPushNotifications = communicationConsents.enabledPushNotifications,
                userDeletionRequest = userEntity.userDeletionRequest?.let {
                    UserDeletionRequest(
                        requestedAt = it.requestedAt.toJavaDate(),
                        source = when (it.source) {
                            // A source other than USER or ADMINISTRATOR gives a null source, but
                            // the deletion request itself is kept.
                            SourceEntity.USER -> UserDeletionRequestSource.USER
                            SourceEntity.ADMINISTRATOR -> UserDeletionRequestSource.ADMINISTRATOR
                            else -> null
                        }
                    )
                },
                canAddAtmCard = userEntity.canAddMilanAtmCard,
                vehicleReservation = userEntity.vehicleReservation?.let {
                    VehicleReservation(
                            reservationId = ReservationId(it.reservationId.value),
                            vehicle = it.vehicle?.let {
                                Vehicle(
                                    id = it.id,
                                    name = it.name,
                                    number = it.number,
                                    category = when(it.category) {
                                        // A missing category counts as BIKE, not UNKNOWN. Only a
                                        // present but unlisted category maps to UNKNOWN.
                                        null -> VehicleCategory.BIKE
                                        VehicleCategory3.BIKE -> VehicleCategory.BIKE
                                        VehicleCategory3.EBIKE -> VehicleCategory.EBIKE
                                        VehicleCategory3.EBIKE_WITH_CHILDSEAT -> VehicleCategory.EBIKE_WITH_CHILDSEAT
                                        VehicleCategory3.SCOOTER -> VehicleCategory.SCOOTER
                                        else -> VehicleCategory.UNKNOWN
                                    },
                                    isVirtuallyCapable = it.isVirtuallyCapable,
                                    isAvailable = it.isAvailable,
                                    batteryCharge = it.batteryCharge,
                                    location = it.location?.let {
                                        VehicleLocation(
                                            address = it.address,
                                            coordinate = it.coordinate?.let {
                                                Coord(
                                                    latitude = it.latitude,
                                                    longitude = it.longitude
                                                )
                                            }
                                        )
                                    },
                                    lockVisual = try {
                                        // Matches by constant name, so an entity value whose name
                                        // has no LockVisual constant makes valueOf throw, and that
                                        // is mapped to UNKNOWN.
                                        LockVisual.valueOf(it.lockVisual.name)
                                    } catch (_: IllegalArgumentException) {
                                        LockVisual.UNKNOWN
                                    },
                                    currentRange = it.currentRange,
                                    maxRange = it.maxRange
                                )
                            },
                            stationId = it.stationId,
                        createdAt = it.createdAt,
                            expiresAt = it.expiresAt,
                            cancelledAt = it.cancelledAt,
                            completedAt = it.completedAt
                        )
                },
                freeMinutesPerDay = userEntity.freeMinutesPerDay?.let {
                    // Null stays null for free minutes and the wallet; the values are copied as
                    // stored, with no checks on used against total.
                    FreeMinutesPerDay(
                        used = it.used,
                        total = it.total
                    )
                },
                wallet = userEntity.wallet?.let {
                    Wallet(
                        enabled = it.enabled,
                        currency = it.currency,
                        balance = it.balance
                    )
                },
                agreedToRegistrationAgreementWithdrawal = userEntity.agreedToRegistrationAgreementWithdrawal,
                agreedToSubscriptionAgreementWithdrawal = userEntity.agreedToSubscriptionAgreementWithdrawal
            )
        }
    }

    /** The sign-in screens' names for [remoteDataSource]. */
    val api: PlatformApi
        get() = remoteDataSource

    /**
     * Another alias for the same API instance, so calls through api, userService, reservationApi
     * and remoteDataSource all reach one object.
     */
    val userService: PlatformApi
        get() = remoteDataSource

    /** The signed-in rider as cached, or null when signed out. */
    @JvmName("cachedUserOrNull")
    fun getUser(): User? = currentUser

    /** Stores the rider who has just signed in. */
    suspend fun saveUser(user: User) = setCurrentUser(user)

    /** Stores a rider changed on this device (renewals, partner accounts). */
    suspend fun updateCachedUser(user: User) = setCurrentUser(user)

    /** The rider's trip count and visited stations in the current system. */
    suspend fun getTripsHistorySummary(): PersonalSummary =
        remoteDataSource.getTripsHistorySummary(systemIdRepository.systemId)

    /** The trip history screen's name for [getTripsHistorySummary]. */
    suspend fun fetchTripHistorySummary(): PersonalSummary = getTripsHistorySummary()

    /** Reserves the vehicle on the rider's subscription; a reservation error throws. */
    suspend fun reserveVehicle(vehicleId: String, subscriptionId: String): VehicleReservation =
        remoteDataSource.reserveVehicle(vehicleId, subscriptionId)

    /** The vehicle screen's name for [setReservation]. */
    suspend fun updateReservation(reservation: VehicleReservation?) = setReservation(reservation)
}
