/*
 * Holds the details of one system as read from a response: identity, contact, payment, wallet,
 * registration and opening settings, partners and legal consents.
 */
package app.graphql

import app.request.PaymentMethod
import app.request.Sponsor
import app.request.SystemType
import app.request.WalletEnablement

/**
 * Many fields are nullable, and coords, availablePaymentMethods and legalConsents may hold null
 * elements, so readers must check each one before use. partners, configuration and
 * walletEnablement are never null.
 */
data class SystemDetails(
    val id: String,
    val name: String,
    val type: SystemType,
    val cityName: String,
    val currency: String?,
    val webUrl: String?,
    val inSeason: Boolean?,
    val insideOpeningHours: Boolean?,
    val closedReason: String?,
    val operator: String?,
    val registrationEnabled: Boolean,
    val userEmailConfirmationRequired: Boolean,
    val parsedContactNumber: ParsedContactNumber?,
    val contactEmail: String?,
    val coords: List<Coord2?>?,
    val sponsor: Sponsor?,
    val paymentProvider: PaymentProvider?,
    val workingHours: WorkingHours3?,
    val timezone: String?,
    val partners: List<Partner2>,
    val suspendDebtorEnabled: Boolean,
    val configuration: Configuration2,
    val hasVirtualCapabilityPreference: Boolean,
    val registrationFeeEnabled: Boolean,
    val registrationFeeAmount: Double,
    val walletEnablement: WalletEnablement,
    val walletMinBalance: Double,
    val availablePaymentMethods: List<PaymentMethod?>,
    val legalConsents: List<LegalConsent2?>,
) {
    override fun toString(): String {
        // Labels the output System rather than SystemDetails and lists every field in declaration
        // order, so a field added to the constructor must also be added here to show up in logs.
        return "System(id=$id, name=$name, type=$type, cityName=$cityName, currency=$currency, webUrl=$webUrl, inSeason=$inSeason, insideOpeningHours=$insideOpeningHours, closedReason=$closedReason, operator=$operator, registrationEnabled=$registrationEnabled, userEmailConfirmationRequired=$userEmailConfirmationRequired, parsedContactNumber=$parsedContactNumber, contactEmail=$contactEmail, coords=$coords, sponsor=$sponsor, paymentProvider=$paymentProvider, workingHours=$workingHours, timezone=$timezone, partners=$partners, suspendDebtorEnabled=$suspendDebtorEnabled, configuration=$configuration, hasVirtualCapabilityPreference=$hasVirtualCapabilityPreference, registrationFeeEnabled=$registrationFeeEnabled, registrationFeeAmount=$registrationFeeAmount, walletEnablement=$walletEnablement, walletMinBalance=$walletMinBalance, availablePaymentMethods=$availablePaymentMethods, legalConsents=$legalConsents)"
    }
}
