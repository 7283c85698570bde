/*
 * Carries a verification id and code for completing a verification; termsAccepted defaults to
 * Absent, while legalConsents has no default and must be passed explicitly.
 */
package app.request

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class PhoneVerificationInput(val twilioVerificationSid: String, val code: String, val termsAccepted: Optional<Boolean?> = Absent, val legalConsents: Optional<List<LegalConsentInput2>?>) {
    override fun toString(): String = "PhoneVerificationInput(twilioVerificationSid=${this.twilioVerificationSid}, code=${this.code}, termsAccepted=${this.termsAccepted}, legalConsents=${this.legalConsents})"
}
