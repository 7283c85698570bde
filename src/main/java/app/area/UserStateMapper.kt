/*
 * Converts the network User model into the app's UserEntity. A null user gives a default entity.
 * Otherwise each nested model is copied into its entity counterpart, and enum values are
 * translated case by case, with an UNKNOWN fallback where the entity enum has one. Optional
 * sections stay null when absent, lists are mapped element by element, and a single payment method
 * becomes a list of at most one card, or an empty list when there is none.
 */
package app.area

import java.util.Locale

import app.currency.toInstantWrapper

import app.entities.CardPaymentMethodEntity
import app.entities.CommunicationConsentsEntity
import app.entities.FreeMinutesPerDayEntity
import app.entities.GenderEntity
import app.entities.GiveawayEntity
import app.entities.MilanAtmCardEntity
import app.entities.PartnerIdEntity
import app.entities.PenaltyEntity
import app.entities.PenaltyStatusEntity
import app.entities.ProductIdEntity
import app.entities.ProductRenewalFailedEntity
import app.entities.ProductRenewalPendingEntity
import app.entities.ProductRenewalScheduledEntity
import app.entities.ProductRenewalStubEntity
import app.entities.ProfileInfoEntity
import app.entities.SourceEntity
import app.entities.SubscriptionEntity
import app.entities.UnknownPartnerAccountEntity
import app.entities.UserDeletionRequestEntity
import app.entities.ReservationIdEntity
import app.entities.TripIdEntity
import app.entities.UserEntity
import app.entities.UserIdEntity
import app.entities.VehicleReservationEntity
import app.entities.WalletEntity

import app.support.toProductEntity
import app.support.toVehicleEntity

import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.MilanAtmCard
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.ProductRenewalFailed
import no.talrebex.jalritia.model.ProductRenewalPending
import no.talrebex.jalritia.model.ProductRenewalScheduled
import no.talrebex.jalritia.model.ProductRenewalStub
import no.talrebex.jalritia.model.SubscriptionStatus
import no.talrebex.jalritia.model.UnknownPartnerAccount
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UserDeletionRequestSource

/**
 * The mapper keeps no state besides this user, so every map() call builds a fresh entity from the
 * same input.
 */
internal class UserStateMapper(private val user: User?) {
    fun map(): UserEntity {
        // With no user, the result is UserEntity's defaults rather than null, so callers get an
        // entity in every case.
        return if (user == null) {
            UserEntity()
        } else {
            with(user) {
                // Only a few absent values get explicit defaults here: mobile becomes "",
                // enabledPushNotifications becomes false and a missing subscription id becomes "".
                // Other nullable fields pass through unchanged. Language comes from the device's
                // default Locale, not from the user model, so the same user maps differently on
                // devices with different locales.
                UserEntity(
                    userId = id?.let { UserIdEntity(it.value) },
                    agreedToTerms = agreedToTerms,
                    hasSuperpowers = superpowers,
                    currentTripId = currentTripId?.let { TripIdEntity(it.value) },
                    profileInfo = ProfileInfoEntity(
                        mobile = mobile ?: "",
                        name = name,
                        email = email,
                        yearOfBirth = yearOfBirth,
                        postalCode = postalCode,
                        gender = when (gender) {
                            // Any gender other than these three falls to UNKNOWN.
                            MemberGender.MALE -> GenderEntity.MALE
                            MemberGender.FEMALE -> GenderEntity.FEMALE
                            MemberGender.OTHER -> GenderEntity.OTHER
                            else -> GenderEntity.UNKNOWN
                        },
                        language = Locale.getDefault().language
                    ),
                    communicationConsents = CommunicationConsentsEntity(
                        agreedToReceiveEmails = agreedToReceiveEmail,
                        agreedToReceiveExternalPromotions = agreedToReceiveExternalPromotions,
                        agreedToSendDataToThirdParties = agreedToSendDataToThirdParties,
                        enabledPushNotifications = enabledPushNotifications ?: false
                    ),
                    userPenalty = PenaltyEntity(
                        status = when (penaltyStatus) {
                            // This when has no else branch, so it must cover every listed penalty
                            // status. A new status in the model needs a matching branch and entity
                            // value here before this compiles.
                            no.talrebex.jalritia.model.PenaltyStatus.NO_PENALTIES -> PenaltyStatusEntity.NO_PENALTIES
                            no.talrebex.jalritia.model.PenaltyStatus.WARNING -> PenaltyStatusEntity.WARNING
                            no.talrebex.jalritia.model.PenaltyStatus.SEVERE_WARNING -> PenaltyStatusEntity.SEVERE_WARNING
                            no.talrebex.jalritia.model.PenaltyStatus.BLOCKED -> PenaltyStatusEntity.BLOCKED
                        },
                        penaltyCount = penaltyCount
                    ),
                    isObosMember = obosMember,
                    remainingGiveaways = remainingObosGiveAways.map {
                        // Only the id of each remaining giveaway is kept, and the order follows
                        // remainingObosGiveAways.
                        GiveawayEntity(
                            id = it.id
                        )
                    },
                    currentSubscription = subscription?.let {
                        // Missing activeFrom, activeTo and product stay null in the entity, and
                        // dates are converted through toInstantWrapper.
                        SubscriptionEntity(
                            id = it.id ?: "",
                            validFrom = it.activeFrom?.toInstantWrapper(),
                            validTo = it.activeTo?.toInstantWrapper(),
                            product = it.product?.toProductEntity(),
                            status = when (it.subscriptionStatus) {
                                // Statuses other than PENDING, ACTIVATED and DISABLED, including
                                // ones added to the model later, become UNKNOWN.
                                SubscriptionStatus.PENDING -> UserEntity.SubscriptionStatusEntity.PENDING
                                SubscriptionStatus.ACTIVATED -> UserEntity.SubscriptionStatusEntity.ACTIVATED
                                SubscriptionStatus.DISABLED -> UserEntity.SubscriptionStatusEntity.DISABLED
                                else -> UserEntity.SubscriptionStatusEntity.UNKNOWN
                            }
                        )
                    },
                    productRenewals = productRenewals.map {
                        // The when is used as a value with no else branch, so it must cover each
                        // renewal subtype. Failed renewals keep the raw id value plus the product
                        // name. Pending and stub renewals wrap the id in ProductIdEntity, and
                        // scheduled renewals also carry the price and a converted scheduledAt.
                        when (it) {
                            is ProductRenewalPending -> ProductRenewalPendingEntity(ProductIdEntity(it.productId.value))
                            is ProductRenewalScheduled -> ProductRenewalScheduledEntity(
                                ProductIdEntity(it.productId.value),
                                it.productPrice,
                                it.scheduledAt.toInstantWrapper()
                            )

                            is ProductRenewalFailed -> ProductRenewalFailedEntity(it.productId.value, it.productName)
                            is ProductRenewalStub -> ProductRenewalStubEntity(ProductIdEntity(it.productId.value))
                        }
                    },
                    requiresAddingPaymentCard = requiresAddingPaymentMethod,
                    paymentMethods = paymentMethod?.let { paymentMethod ->
                        when(val method = paymentMethod) {
                            is CardPaymentMethod -> listOf(
                                CardPaymentMethodEntity(
                                    displayBrand = method.displayBrand,
                                    expiryText = method.expiryText,
                                    isExpired = method.isExpired,
                                    last4Digits = method.last4Digits,
                                    isRemovable = method.isRemovable
                                )
                            )
                        }
                    }.orEmpty(),
                    partnerAccounts = partnerAccounts.map { partnerAccount ->
                        when (partnerAccount) {
                            is MilanAtmCard -> MilanAtmCardEntity(
                                isValid = partnerAccount.isValid,
                                saleDeviceId = partnerAccount.saleDeviceId,
                                serialNumber = partnerAccount.serialNumber,
                            )
                            is UnknownPartnerAccount -> UnknownPartnerAccountEntity(
                                partnerId = when (partnerAccount.partnerId) {
                                    // An unknown partner account keeps only its partner id, and
                                    // ids other than MILAN_ATM and OBOS map to UNKNOWN.
                                    // MilanAtmCard accounts instead copy validity, sale device id
                                    // and serial number.
                                    PartnerId.MILAN_ATM -> PartnerIdEntity.MILAN_ATM
                                    PartnerId.OBOS -> PartnerIdEntity.OBOS
                                    else -> PartnerIdEntity.UNKNOWN
                                }
                            )
                        }
                    },
                    canAddMilanAtmCard = canAddAtmCard,
                    hasUnpaidOrders = hasUnpaidOrders,
                    hasUnpaidInvoices = hasUnpaidInvoices,
                    hasMissingVehicle = hasMissingVehicle,
                    userDeletionRequest = userDeletionRequest?.let {
                        // The request time is converted through toInstantWrapper like the other
                        // dates in this mapper.
                        UserDeletionRequestEntity(
                            requestedAt = it.requestedAt.toInstantWrapper(),
                            source = when (it.source) {
                                // Sources other than USER and ADMINISTRATOR map to UNKNOWN.
                                UserDeletionRequestSource.USER -> SourceEntity.USER
                                UserDeletionRequestSource.ADMINISTRATOR -> SourceEntity.ADMINISTRATOR
                                else -> SourceEntity.UNKNOWN
                            }
                        )
                    },
                    vehicleReservation = vehicleReservation?.let {
                        // Only the vehicle is converted, and it stays null when absent.
                        // Reservation timestamps are copied as they are, unlike subscription,
                        // renewal and deletion dates, which go through toInstantWrapper.
                        VehicleReservationEntity(
                            reservationId = ReservationIdEntity(it.reservationId.value),
                            vehicle = it.vehicle?.toVehicleEntity(),
                            stationId = it.stationId,
                            createdAt = it.createdAt,
                            expiresAt = it.expiresAt,
                            cancelledAt = it.cancelledAt,
                            completedAt = it.completedAt
                        )
                    },
                    freeMinutesPerDay = freeMinutesPerDay?.let {
                        // Free minutes are copied as used and total, for example 10 used of 30,
                        // and the whole section stays null when the user has none.
                        FreeMinutesPerDayEntity(
                            used = it.used,
                            total = it.total
                        )
                    },
                    wallet = wallet?.let {
                        // Wallet fields are copied one to one, and a user without a wallet keeps
                        // wallet null.
                        WalletEntity(
                            enabled = it.enabled,
                            currency = it.currency,
                            balance = it.balance
                        )
                    },
                    agreedToRegistrationAgreementWithdrawal = agreedToRegistrationAgreementWithdrawal,
                    agreedToSubscriptionAgreementWithdrawal = agreedToSubscriptionAgreementWithdrawal
                )
            }
        }
    }
}
