/*
 * Holds a user's account state as one serializable record: identity, agreements, flags, profile
 * and penalty data, and subscription, payment, partner and wallet details. Every property has a
 * default, so decoding accepts input with any field missing and UserEntity() gives an empty user.
 * The nested SubscriptionStatusEntity is the status type that SubscriptionEntity uses.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserEntity(
    val userId: UserIdEntity? = null,
    val agreedToTerms: Boolean = false,
    val hasSuperpowers: Boolean = false,
    val currentTripId: TripIdEntity? = null,
    val profileInfo: ProfileInfoEntity = ProfileInfoEntity(),
    val communicationConsents: CommunicationConsentsEntity = CommunicationConsentsEntity(),
    val userPenalty: PenaltyEntity = PenaltyEntity(),
    val isObosMember: Boolean = false,
    val remainingGiveaways: List<GiveawayEntity> = emptyList(),
    val currentSubscription: SubscriptionEntity? = null,
    val productRenewals: List<SealedAccountType> = emptyList(),
    val requiresAddingPaymentCard: Boolean = false,
    val paymentMethods: List<SealedBikeEntity> = emptyList(),
    val partnerAccounts: List<SealedPartnerEntity> = emptyList(),
    val canAddMilanAtmCard: Boolean = false,
    val hasUnpaidOrders: Boolean = false,
    val hasUnpaidInvoices: Boolean = false,
    val hasMissingVehicle: Boolean = false,
    val userDeletionRequest: UserDeletionRequestEntity? = null,
    val vehicleReservation: VehicleReservationEntity? = null,
    val freeMinutesPerDay: FreeMinutesPerDayEntity? = null,
    val wallet: WalletEntity? = null,
    val agreedToRegistrationAgreementWithdrawal: Boolean = false,
    val agreedToSubscriptionAgreementWithdrawal: Boolean = false
) {
    /**
     * UNKNOWN stands for any status the app does not know.
     */
    enum class SubscriptionStatusEntity {
        /**
         * Constants serialize by name by default, so renaming one changes what stored or received
         * data must contain.
         */
        UNKNOWN, PENDING, ACTIVATED, DISABLED
    }
}
