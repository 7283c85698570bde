/*
 * Converts the platform's SystemMetadata into the stored SystemEntity, in the shape
 * DataStore.updateData takes as its transform. Nested lists and optional blocks are rebuilt as
 * entity objects, and each enum is carried across by its constant name, so a value the entity enum
 * lacks falls back to a default instead of throwing. The incoming state is ignored: the result
 * depends only on the metadata given to the constructor, so the stored entity is replaced as a
 * whole.
 */
package app.area

import app.currency.toInstantWrapper
import app.entities.ConfigurationEntity
import app.entities.ConsentEnforcementEntity
import app.entities.CoordinateEntity
import app.entities.GestaltTypeEntity
import app.entities.LegalConsentEntity
import app.entities.LegalConsentTypeEntity
import app.entities.PartnerEntity
import app.entities.PartnerIdEntity
import app.entities.PaymentMethodTypeEntity
import app.entities.PaymentProviderEntity
import app.entities.RequiredUserInputEntity
import app.entities.SponsorEntity
import app.entities.SystemEntity
import app.entities.WalletEnablementEntity
import app.entities.WorkingHoursEntity
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SystemMetadata

class SystemMetadataMapper(private val metadata: SystemMetadata) {
    fun map(state: SystemEntity): SystemEntity {
        val boundaries = metadata.boundaries.map {
            CoordinateEntity(latitude = it.latitude, longitude = it.longitude)
        }
        val partners = metadata.partners.map {
            // Only MILAN_ATM and OBOS are mapped explicitly; every other partner id becomes
            // UNKNOWN.
            val partnerId = when (it.partnerId) {
                PartnerId.MILAN_ATM -> PartnerIdEntity.MILAN_ATM
                PartnerId.OBOS -> PartnerIdEntity.OBOS
                else -> PartnerIdEntity.UNKNOWN
            }
            PartnerEntity(partnerId = partnerId, name = it.name)
        }
        // A missing sponsor stays null, not UNKNOWN; only a sponsor whose name has no
        // SponsorEntity constant of the same name becomes UNKNOWN.
        val sponsor = metadata.sponsor?.let {
            try {
                SponsorEntity.valueOf(it.name)
            } catch (e: IllegalArgumentException) {
                SponsorEntity.UNKNOWN
            }
        }
        // valueOf needs an exact constant-name match and throws IllegalArgumentException
        // otherwise, which is caught so the mapping falls back to UNKNOWN.
        val gestaltType = try {
            GestaltTypeEntity.valueOf(metadata.gestaltType.name)
        } catch (e: IllegalArgumentException) {
            GestaltTypeEntity.UNKNOWN
        }
        val paymentProvider = try {
            PaymentProviderEntity.valueOf(metadata.paymentProvider.name)
        } catch (e: IllegalArgumentException) {
            PaymentProviderEntity.UNKNOWN
        }
        // Working hours are optional as a whole and at each end; a null start or end date stays
        // null rather than becoming an instant.
        val workingHours = metadata.workingHours?.let { workingHours ->
            WorkingHoursEntity(
                startTime = workingHours.startDate?.toInstantWrapper(),
                endTime = workingHours.endDate?.toInstantWrapper(),
            )
        }
        val configuration = ConfigurationEntity(
            showAgreedToSendDataToThirdParties = metadata.configuration.showAgreedToSendDataToThirdParties,
        )
        val requiredUserInput = metadata.requiredUserInput?.let { RequiredUserInputEntity(requiredEmail = it.email) }
        // Unlike the other enums here, an unmatched wallet setting falls back to DISABLED rather
        // than UNKNOWN.
        val walletEnablement = try {
            WalletEnablementEntity.valueOf(metadata.walletEnablement.name)
        } catch (e: IllegalArgumentException) {
            WalletEnablementEntity.DISABLED
        }
        // Each method is mapped on its own, so an unknown one becomes an UNKNOWN entry in place
        // and the list keeps its length and order.
        val availablePaymentMethods = metadata.availablePaymentMethods.map {
            try {
                PaymentMethodTypeEntity.valueOf(it.name)
            } catch (e: IllegalArgumentException) {
                PaymentMethodTypeEntity.UNKNOWN
            }
        }
        val legalConsents = metadata.legalConsents.map {
            // An unmatched enforcement falls back to HIDDEN while an unmatched type falls back to
            // UNKNOWN, so the two fields of one consent degrade independently.
            val enforcement = try {
                ConsentEnforcementEntity.valueOf(it.enforcement.name)
            } catch (e: IllegalArgumentException) {
                ConsentEnforcementEntity.HIDDEN
            }
            val type = try {
                LegalConsentTypeEntity.valueOf(it.type.name)
            } catch (e: IllegalArgumentException) {
                LegalConsentTypeEntity.UNKNOWN
            }

            LegalConsentEntity(enforcement = enforcement, type = type)
        }
        // All remaining fields are copied from the metadata unchanged.
        return SystemEntity(
            isUndefined = metadata.isUndefined,
            cityName = metadata.cityName,
            cityOperator = metadata.cityOperator,
            contactNumber = metadata.contactNumber,
            contactEmail = metadata.contactEmail,
            currencyCode = metadata.currencyCode,
            inSeason = metadata.inSeason,
            insideOpeningHours = metadata.insideOpeningHours,
            closedReason = metadata.closedReason,
            publicDomain = metadata.publicDomain,
            boundaries = boundaries,
            sponsor = sponsor,
            gestaltType = gestaltType,
            paymentProvider = paymentProvider,
            workingHours = workingHours,
            timezone = metadata.timezone,
            partners = partners,
            suspendDebtorEnabled = metadata.suspendDebtorEnabled,
            configuration = configuration,
            hasVirtualCapabilityPreference = metadata.hasVirtualCapabilityPreference,
            registrationFeeEnabled = metadata.registrationFeeEnabled,
            registrationFeeAmount = metadata.registrationFeeAmount,
            requiredUserInput = requiredUserInput,
            walletEnablement = walletEnablement,
            walletMinBalance = metadata.walletMinBalance,
            availablePaymentMethods = availablePaymentMethods,
            legalConsents = legalConsents,
            userEmailConfirmationRequired = metadata.userEmailConfirmationRequired,
        )
    }
}
