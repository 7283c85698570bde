/*
 * Holds a consent's enforcement level and type, both built from GraphQL records through the enums'
 * own fromRemote mappers.
 */
package no.talrebex.jalritia.model

import app.graphql.LegalConsent2

data class LegalConsent(
    val enforcement: ConsentEnforcement,
    val type: LegalConsentType,
) {
    companion object {
        /**
         * Maps one to one and keeps the input order, so an empty list gives an empty list.
         */
        fun fromRemote(consents: List<LegalConsent2>): List<LegalConsent> =
            consents.map { LegalConsent(ConsentEnforcement.fromRemote(it.enforcement), LegalConsentType.fromRemote(it.consentType)) }
    }
}
