/*
 * Pairs a consent's enforcement code with its type; toString prints the class as LegalConsent and
 * the type field as type.
 */
package app.graphql

import app.request.EnforcementCode
import app.request.EnforcementType

/**
 * Kotlin form of LegalConsent2.java, so that callers can pass named arguments. Callers name the
 * consent type consentType.
 */
data class LegalConsent2(val enforcement: EnforcementCode, val consentType: EnforcementType) {
    override fun toString(): String = "LegalConsent(enforcement=$enforcement, type=$consentType)"
}
