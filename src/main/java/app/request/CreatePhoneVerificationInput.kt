package app.request

import inputs.Absent
import values.Optional

/**
 * termsAccepted defaults to Absent, yet legalConsents after it must always be supplied.
 */
data class CreatePhoneVerificationInput(val phoneNumber: String, val mode: RemoteAuthVerificationMode, val termsAccepted: Optional = Absent, val legalConsents: Optional) {
    override fun toString(): String = "CreatePhoneVerificationInput(phoneNumber=${this.phoneNumber}, mode=${this.mode}, termsAccepted=${this.termsAccepted}, legalConsents=${this.legalConsents})"
}
