/*
 * Models a rider account as an immutable value and derives eligibility and completeness checks
 * from its fields. The companion's `from` maps a `UserFields` record into a `User`. It defaults
 * nullable flags to false and absent lists to empty, and hands nested records to the target types'
 * own factories. Instance checks read only stored fields, except the wallet checks, which also
 * read a supported flag and a minimum balance from system metadata. `mock` builds a fixed sample
 * user whose card expires one month ahead.
 */
package no.talrebex.jalritia.model

import app.account.data.UserFields
import app.area.SystemMetadataRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Every property has a default, so `User()` is a blank user with no id, UNKNOWN gender and
 * NO_PENALTIES; variants are made with `copy`.
 */
data class User(
    val id: UserId? = null,
    val name: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val isEmailConfirmed: Boolean = false,
    val postalCode: String? = null,
    val yearOfBirth: String? = null,
    val gender: MemberGender = MemberGender.UNKNOWN,
    val agreedToReceiveEmail: Boolean = false,
    val agreedToReceiveExternalPromotions: Boolean = false,
    val agreedToSendDataToThirdParties: Boolean = false,
    val agreedToTerms: Boolean = false,
    val currentTripId: TripId? = null,
    val penaltyStatus: PenaltyStatus = PenaltyStatus.NO_PENALTIES,
    val penaltyCount: Int = 0,
    val superpowers: Boolean = false,
    val subscription: Subscription? = null,
    val paymentMethod: PaymentMethod? = null,
    val requiresAddingPaymentMethod: Boolean = false,
    val obosMember: Boolean = false,
    val remainingObosGiveAways: List<ObosGiveAway> = emptyList(),
    val productRenewals: List<ProductRenewal> = emptyList(),
    val partnerAccounts: List<PartnerAccount> = emptyList(),
    val hasUnpaidOrders: Boolean = false,
    val hasUnpaidInvoices: Boolean = false,
    val hasMissingVehicle: Boolean = false,
    val enabledPushNotifications: Boolean? = null,
    val userDeletionRequest: UserDeletionRequest? = null,
    val canAddAtmCard: Boolean = false,
    val vehicleReservation: VehicleReservation? = null,
    val freeMinutesPerDay: FreeMinutesPerDay? = null,
    val wallet: Wallet? = null,
    val agreedToRegistrationAgreementWithdrawal: Boolean = false,
    val agreedToSubscriptionAgreementWithdrawal: Boolean = false,
) {
    val isBlocked get() = penaltyStatus == PenaltyStatus.BLOCKED

    // Only a card can be expired; any other payment type, or none, counts as not expired.
    fun paymentMethodExpired() = (paymentMethod as? CardPaymentMethod)?.isExpired ?: false

    val isObosMember get() = obosMember

    // A missing wallet reads as a balance of 0.0, so it is never negative and never below a
    // positive minimum.
    fun walletBalance() = wallet?.balance ?: 0.0

    fun hasWalletEnabled() = wallet?.enabled ?: false

    /** The active vehicle reservation (the reservation screen's name). */
    val reservation: VehicleReservation? get() = vehicleReservation

    /** The product of the rider's subscription, if any. */
    val product: Product? get() = subscription?.product

    // All three must hold: the caller's flag, a subscription, and a mobile number with the "+47"
    // prefix.
    fun canAccessObosFunctionality(obosSupported: Boolean) =
        obosSupported && hasSubscription() && isNorwegianPhoneNumber

    // Since && binds tighter than ||, a negative balance is low even with the wallet disabled,
    // while a non-negative one is low only when enabled and under the minimum. With min 50.0:
    // enabled at 20.0 gives true, disabled at 20.0 false, disabled at -5.0 true.
    fun hasLowWalletBalance(systemRepository: SystemMetadataRepository) =
        systemRepository.metadata.isWalletSupported && (
        walletBalance() < 0.0
            || hasWalletEnabled() && walletBalance() < systemRepository.metadata.walletMinBalance)

    // Same rule as the repository overload but with metadata passed in, so both bodies must change
    // together.
    fun hasLowWalletBalance(metadata: SystemMetadata) =
        metadata.isWalletSupported && (
        walletBalance() < 0.0
            || hasWalletEnabled() && walletBalance() < metadata.walletMinBalance)

    // When `onboardingComplete` is false the step passes outright; when true it passes only for
    // obos members.
    private fun hasCompletedOrSkippedObosConnectStep(onboardingComplete: Boolean) =
        !onboardingComplete || isObosMember

    // A null mobile gives false; the test is a plain prefix match, so a number stored without
    // "+47", like the mock's, fails.
    private val isNorwegianPhoneNumber
        get() = if (mobile != null) mobile.startsWith(
            "+47"
        ) else false

    // Text fields count as missing when null or empty, and all six checks must pass.
    fun hasCompleteProfile(onboardingComplete: Boolean) = hasName()
            && hasEmail()
            && hasYearOfBirth()
            && hasPostalCode()
            && hasGender()
            && hasCompletedOrSkippedObosConnectStep(onboardingComplete)

    fun hasEmail() = !email.isNullOrEmpty()

    fun hasGender() = gender != MemberGender.UNKNOWN

    fun hasName() = !name.isNullOrEmpty()

    // A card counts only with a non-empty brand and `last4Digits` of exactly four characters;
    // non-card methods or null give false.
    fun hasPaymentMethod() =
        (paymentMethod as? CardPaymentMethod)?.run {
            !displayBrand.isNullOrEmpty() && last4Digits != null && last4Digits.length == 4
        } ?: false

    fun hasPostalCode() = !postalCode.isNullOrEmpty()

    fun hasSubscription() = subscription != null

    // Cannot be true together with `hasToUpdateExpiredPaymentMethod`, since one needs
    // `hasPaymentMethod()` false and the other true.
    fun hasToAddPaymentMethod() = !hasPaymentMethod() && requiresAddingPaymentMethod

    fun hasToUpdateExpiredPaymentMethod() = hasPaymentMethod() && paymentMethodExpired() && requiresAddingPaymentMethod

    fun hasYearOfBirth() = !yearOfBirth.isNullOrEmpty()

    companion object {
        const val MIN_POSSIBLE_YEAR_OF_BIRTH = 1900

        fun from(userFields: UserFields) = from(userFields, null)

        // A null or empty trip id becomes null. Nullable remote booleans fall back to false, while
        // non-null ones such as `hasUnpaidInvoices` pass straight through. Gender and penalty
        // status go through their `fromRemote` mappers.
        fun from(userFields: UserFields, currentTripId: String?) = User(
            id = UserId(userFields.id),
            name = userFields.name,
            mobile = userFields.phoneNumber,
            email = userFields.email,
            isEmailConfirmed = userFields.emailConfirmed,
            postalCode = userFields.postalCode,
            yearOfBirth = userFields.birthYear,
            gender = MemberGender.fromRemote(userFields.gender),
            agreedToReceiveEmail = userFields.agreedToReceiveEmail ?: false,
            agreedToReceiveExternalPromotions = userFields.agreedToReceiveExternalPromotions ?: false,
            agreedToSendDataToThirdParties = userFields.agreedToSendDataToThirdParties ?: false,
            agreedToTerms = userFields.agreedToTerms,
            currentTripId = if (!currentTripId.isNullOrEmpty()) TripId(currentTripId) else null,
            penaltyStatus = PenaltyStatus.fromRemote(userFields.penaltyStatus),
            penaltyCount = userFields.penaltyCount ?: 0,
            superpowers = userFields.superpowers ?: false,
            subscription = userFields.currentSubscription?.run {
                // Only the nested `subscriptionFields` are converted; a null `currentSubscription`
                // leaves the subscription null.
                Subscription.from(subscriptionFields)
            },
            paymentMethod = paymentMethodFrom(userFields),
            requiresAddingPaymentMethod = userFields.requiresAddingPaymentCard ?: false,
            obosMember = userFields.isObosMember ?: false,
            remainingObosGiveAways = userFields.remainingGiveaways?.filterNotNull()?.map {
                // Null giveaway entries are dropped before wrapping, and a null list becomes
                // empty; `mapNotNull` on renewals likewise drops any that `ProductRenewal.from`
                // returns null for.
                ObosGiveAway(
                    it.id
                )
            } ?: emptyList(),
            productRenewals = userFields.productRenewalFields.productRenewals.mapNotNull { ProductRenewal.from(it) },
            partnerAccounts = userFields.partnerAccounts?.map { PartnerAccount.from(it) }
                ?: emptyList(),
            hasUnpaidOrders = userFields.hasUnpaidOrders ?: false,
            hasUnpaidInvoices = userFields.hasUnpaidInvoices,
            hasMissingVehicle = userFields.hasMissingVehicle,
            enabledPushNotifications = userFields.enabledPushNotifications,
            userDeletionRequest = UserDeletionRequest.fromRemote(userFields.deletionRequest),
            canAddAtmCard = userFields.canAddAtmCard,
            vehicleReservation = userFields.currentVehicleReservation?.onVehicleReservation?.vehicleReservationFields?.let {
                // A reservation exists only when every step of the nested path is non-null.
                VehicleReservation.fromRemote(it)
            },
            freeMinutesPerDay = userFields.freeMinutesPerDay?.let { FreeMinutesPerDay.fromRemote(it) },
            wallet = userFields.wallet?.let { Wallet.from(it) },
            agreedToRegistrationAgreementWithdrawal = userFields.agreedToRegistrationAgreementWithdrawal,
            agreedToSubscriptionAgreementWithdrawal = userFields.agreedToSubscriptionAgreementWithdrawal,
        )

        // Only the card variant is mapped, renaming `expiresAt`, `expired`, `last4` and
        // `removable`; any other variant yields null, which `hasPaymentMethod` treats as no
        // method.
        private fun paymentMethodFrom(userFields: UserFields) =
            userFields.paymentMethod?.onCard?.run {
                CardPaymentMethod(
                    displayBrand = displayBrand,
                    expiryText = expiresAt,
                    isExpired = expired,
                    last4Digits = last4,
                    isRemovable = removable
                )
            }

        fun mock(): User {
            // Formats one calendar month ahead as MM/yy in the device locale, so the card text
            // always shows a future expiry.
            val calendar = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
            val formattedExpirationDate = SimpleDateFormat(
                "MM/yy",
                Locale.getDefault()
            ).format(calendar.time)

            // This user passes `hasPaymentMethod` ("Visa", four-digit "4242") but fails
            // `canAccessObosFunctionality` (no "+47") and `hasCompleteProfile` (no email, postal
            // code, birth year or gender).
            return User(
                id = UserId("mockUserId"),
                name = "Mick McMock",
                mobile = "123 45 678",
                penaltyStatus = PenaltyStatus.NO_PENALTIES,
                superpowers = true,
                subscription = Subscription.mock(),
                paymentMethod = CardPaymentMethod(
                    displayBrand = "Visa",
                    expiryText = formattedExpirationDate,
                    isExpired = false,
                    last4Digits = "4242"
                )
            )
        }
    }
}
