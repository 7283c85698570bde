/*
 * Carries a phone number and mode for starting a verification; termsAccepted defaults to Absent,
 * while legalConsents has no default and must be passed explicitly.
 */
package app.request

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class CreatePhoneVerificationInput(val phoneNumber: String, val mode: RemoteAuthVerificationMode, val termsAccepted: Optional<Boolean?> = Absent, val legalConsents: Optional<List<LegalConsentInput2>?>) {
    override fun toString(): String = "CreatePhoneVerificationInput(phoneNumber=${this.phoneNumber}, mode=${this.mode}, termsAccepted=${this.termsAccepted}, legalConsents=${this.legalConsents})"
}
