/*
 * Holds one user's account data as a single immutable record: profile, agreements, penalties,
 * payment, subscription, reservation and wallet state, with nested values such as
 * CurrentSubscription, PaymentMethod2 and Wallet2 kept as their own types. equals, hashCode and
 * copy come from the data class, while toString is written out by hand.
 */
package app.account.data

import app.request.RemoteMemberGender
import app.request.RemotePenaltyStatus

/**
 * Nullable properties may be absent in a given record; remainingGiveaways is nullable both as a
 * list and per element, so callers check the list and then each entry. Non-null ones such as
 * typename, id, phoneNumber, penaltyStatus and productRenewalFields are always set.
 */
data class UserFields(
    val typename: String,
    val id: String,
    val name: String?,
    val email: String?,
    val emailConfirmed: Boolean,
    val gender: RemoteMemberGender?,
    val birthYear: String?,
    val phoneNumber: String,
    val postalCode: String?,
    val superpowers: Boolean?,
    val agreedToTerms: Boolean,
    val agreedToRegistrationAgreementWithdrawal: Boolean,
    val agreedToSubscriptionAgreementWithdrawal: Boolean,
    val requiresAddingPaymentCard: Boolean?,
    val penaltyStatus: RemotePenaltyStatus,
    val penaltyCount: Int?,
    val remainingGiveaways: List<RemainingGiveaway?>?,
    val isObosMember: Boolean?,
    val currentSubscription: CurrentSubscription?,
    val paymentMethod: PaymentMethod2?,
    val agreedToReceiveEmail: Boolean?,
    val agreedToReceiveExternalPromotions: Boolean?,
    val agreedToSendDataToThirdParties: Boolean?,
    val partnerAccounts: List<PartnerAccount2>?,
    val hasUnpaidOrders: Boolean?,
    val hasUnpaidInvoices: Boolean,
    val hasMissingVehicle: Boolean,
    val enabledPushNotifications: Boolean?,
    val deletionRequest: DeletionRequest?,
    val canAddAtmCard: Boolean,
    val currentVehicleReservation: CurrentVehicleReservation?,
    val freeMinutesPerDay: UsageCountData?,
    val wallet: Wallet2?,
    val productRenewalFields: ProductRenewalFields,
) {
    /**
     * Prints every constructor property in declaration order, but labels typename as __typename,
     * so a value X prints as __typename=X. Since the string is assembled by hand, a property added
     * to the constructor does not appear here until it is added to this template, and a renamed
     * property keeps its old label text.
     */
    override fun toString(): String =
        "UserFields(__typename=$typename, id=$id, name=$name, email=$email, emailConfirmed=$emailConfirmed" +
            ", gender=$gender, birthYear=$birthYear, phoneNumber=$phoneNumber, postalCode=$postalCode" +
            ", superpowers=$superpowers, agreedToTerms=$agreedToTerms" +
            ", agreedToRegistrationAgreementWithdrawal=$agreedToRegistrationAgreementWithdrawal" +
            ", agreedToSubscriptionAgreementWithdrawal=$agreedToSubscriptionAgreementWithdrawal" +
            ", requiresAddingPaymentCard=$requiresAddingPaymentCard, penaltyStatus=$penaltyStatus" +
            ", penaltyCount=$penaltyCount, remainingGiveaways=$remainingGiveaways, isObosMember=$isObosMember" +
            ", currentSubscription=$currentSubscription, paymentMethod=$paymentMethod" +
            ", agreedToReceiveEmail=$agreedToReceiveEmail" +
            ", agreedToReceiveExternalPromotions=$agreedToReceiveExternalPromotions" +
            ", agreedToSendDataToThirdParties=$agreedToSendDataToThirdParties" +
            ", partnerAccounts=$partnerAccounts, hasUnpaidOrders=$hasUnpaidOrders" +
            ", hasUnpaidInvoices=$hasUnpaidInvoices, hasMissingVehicle=$hasMissingVehicle" +
            ", enabledPushNotifications=$enabledPushNotifications, deletionRequest=$deletionRequest" +
            ", canAddAtmCard=$canAddAtmCard, currentVehicleReservation=$currentVehicleReservation" +
            ", freeMinutesPerDay=$freeMinutesPerDay, wallet=$wallet" +
            ", productRenewalFields=$productRenewalFields)"
}
