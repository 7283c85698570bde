package app.request

import inputs.Absent
import values.Optional

/**
 * legalConsents has no default, so positional callers must also pass termsAccepted.
 */
data class PhoneVerificationInput(val twilioVerificationSid: String, val code: String, val termsAccepted: Optional = Absent, val legalConsents: Optional) {
    override fun toString(): String = "PhoneVerificationInput(twilioVerificationSid=${this.twilioVerificationSid}, code=${this.code}, termsAccepted=${this.termsAccepted}, legalConsents=${this.legalConsents})"
}
