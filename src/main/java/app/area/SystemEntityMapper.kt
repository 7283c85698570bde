/*
 * Builds SystemMetadata from a SystemEntity field by field. Scalars are copied, and lists are
 * mapped element by element in the same order. Nullable nested parts stay null when they are
 * absent. Each enum goes through byName with its own fallback.
 */
package app.area

import app.currency.toJavaDate
import app.entities.SystemEntity
import no.talrebex.jalritia.model.ConsentEnforcement
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.LegalConsent
import no.talrebex.jalritia.model.LegalConsentType
import no.talrebex.jalritia.model.Partner
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.RequiredUserInput
import no.talrebex.jalritia.model.SystemConfiguration
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.WalletEnablement
import no.talrebex.jalritia.model.WorkingHours

/**
 * Reads the stored SystemEntity back into SystemMetadata, the reverse of SystemMetadataMapper.
 * Enums are matched by constant name; an entity value the model lacks (UNKNOWN) gets the model's
 * default.
 */
object SystemEntityMapper {

    /**
     * Fallbacks differ per field: an unmatched sponsor becomes UNKNOWN, a gestalt type
     * BIKESHARING, a payment provider STRIPE and a wallet enablement DISABLED. A null sponsor
     * stays null and does not take the fallback.
     */
    fun toSystemMetadata(entity: SystemEntity): SystemMetadata =
        SystemMetadata(
            isUndefined = entity.isUndefined,
            cityName = entity.cityName,
            cityOperator = entity.cityOperator,
            contactNumber = entity.contactNumber,
            contactEmail = entity.contactEmail,
            currencyCode = entity.currencyCode,
            inSeason = entity.inSeason,
            insideOpeningHours = entity.insideOpeningHours,
            closedReason = entity.closedReason,
            publicDomain = entity.publicDomain,
            boundaries = entity.boundaries.map { Coord(latitude = it.latitude, longitude = it.longitude) },
            sponsor = entity.sponsor?.let { byName(it.name, SystemMetadata.Sponsor.UNKNOWN) },
            gestaltType = byName(entity.gestaltType.name, Gestalt.GestaltType.BIKESHARING),
            paymentProvider = byName(entity.paymentProvider.name, SystemMetadata.PaymentProvider.STRIPE),
            workingHours = entity.workingHours?.let {
                // Each bound is converted on its own, so a working-hours entry with only a start
                // time gives a null endDate.
                WorkingHours(startDate = it.startTime?.toJavaDate(), endDate = it.endTime?.toJavaDate())
            },
            timezone = entity.timezone,
            partners = entity.partners.map { Partner(partnerId = byName(it.partnerId.name, PartnerId.UNKNOWN), name = it.name) },
            suspendDebtorEnabled = entity.suspendDebtorEnabled,
            configuration = SystemConfiguration(
                showAgreedToSendDataToThirdParties = entity.configuration.showAgreedToSendDataToThirdParties,
            ),
            hasVirtualCapabilityPreference = entity.hasVirtualCapabilityPreference,
            registrationFeeEnabled = entity.registrationFeeEnabled,
            registrationFeeAmount = entity.registrationFeeAmount,
            requiredUserInput = entity.requiredUserInput?.let { RequiredUserInput(email = it.requiredEmail) },
            walletEnablement = byName(entity.walletEnablement.name, WalletEnablement.DISABLED),
            walletMinBalance = entity.walletMinBalance,
            availablePaymentMethods = entity.availablePaymentMethods.map { byName(it.name, PaymentMethodType.UNKNOWN) },
            legalConsents = entity.legalConsents.map {
                // Each consent maps its two enums independently. An unmatched enforcement becomes
                // HIDDEN while the type may still match, and an unmatched type becomes UNKNOWN.
                LegalConsent(
                    enforcement = byName(it.enforcement.name, ConsentEnforcement.HIDDEN),
                    type = byName(it.type.name, LegalConsentType.UNKNOWN),
                )
            },
            isRegistrationEnabled = entity.isRegistrationEnabled,
            userEmailConfirmationRequired = entity.userEmailConfirmationRequired,
        )

    /**
     * Scans the target enum's constants and compares exact, case-sensitive names. For example, a
     * source constant named STRIPE maps to the target constant of that name, and a name the target
     * lacks returns fallback. reified lets enumValues see E at each call site.
     */
    private inline fun <reified E : Enum<E>> byName(name: String, fallback: E): E =
        enumValues<E>().firstOrNull { it.name == name } ?: fallback
}
