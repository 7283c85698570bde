package app.request

import inputs.Absent
import values.Optional

/**
 * autoRenew has no default, so it must be passed by name or positionally with info.
 */
data class SignupConsent(val info: Optional = Absent, val autoRenew: Optional, val allowCharges: Optional = Absent) {
    override fun toString(): String = "SignupConsent(info=${this.info}, autoRenew=${this.autoRenew}, allowCharges=${this.allowCharges})"
}
