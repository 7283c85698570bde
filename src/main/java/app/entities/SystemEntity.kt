/*
 * A serializable data class holding one system's settings: city, operator and contact details,
 * season and opening-hours flags, boundaries, payment, wallet and registration options, and legal
 * consents. Because every property has a default, kotlinx.serialization can decode input that
 * leaves any field out.
 */
package app.entities

import kotlinx.serialization.Serializable

/**
 * With no arguments the instance has isUndefined = true, empty cityName and publicDomain, empty
 * lists, null optional fields, BIKESHARING, STRIPE and DISABLED wallet enablement, and
 * configuration built as ConfigurationEntity(false).
 */
@Serializable
data class SystemEntity(
    val isUndefined: Boolean = true,
    val cityName: String = "",
    val cityOperator: String? = null,
    val contactNumber: String? = null,
    val contactEmail: String? = null,
    val currencyCode: String? = null,
    val inSeason: Boolean = true,
    val insideOpeningHours: Boolean = true,
    val closedReason: String? = null,
    val publicDomain: String = "",
    val boundaries: List<CoordinateEntity> = listOf(),
    val sponsor: SponsorEntity? = null,
    val gestaltType: GestaltTypeEntity = GestaltTypeEntity.BIKESHARING,
    val paymentProvider: PaymentProviderEntity = PaymentProviderEntity.STRIPE,
    val workingHours: WorkingHoursEntity? = null,
    val timezone: String? = null,
    val partners: List<PartnerEntity> = listOf(),
    val suspendDebtorEnabled: Boolean = false,
    val configuration: ConfigurationEntity = ConfigurationEntity(false),
    val hasVirtualCapabilityPreference: Boolean = false,
    val registrationFeeEnabled: Boolean = false,
    val registrationFeeAmount: Double = 0.0,
    val requiredUserInput: RequiredUserInputEntity? = null,
    val walletEnablement: WalletEnablementEntity = WalletEnablementEntity.DISABLED,
    val walletMinBalance: Double = 0.0,
    val availablePaymentMethods: List<PaymentMethodTypeEntity> = listOf(),
    val legalConsents: List<LegalConsentEntity> = listOf(),
    val isRegistrationEnabled: Boolean = true,
    val userEmailConfirmationRequired: Boolean = false,
)
