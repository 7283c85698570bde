/*
 * Holds three consent flags; info and allowCharges default to Absent, but autoRenew has no default
 * and must be supplied.
 */
package app.request

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class SignupConsent(val info: Optional<Boolean?> = Absent, val autoRenew: Optional<Boolean?>, val allowCharges: Optional<Boolean?> = Absent) {
    override fun toString(): String = "SignupConsent(info=${this.info}, autoRenew=${this.autoRenew}, allowCharges=${this.allowCharges})"
}
