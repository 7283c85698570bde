/*
 * Maps consent enforcement levels to and from the remote enforcement code.
 */
package no.talrebex.jalritia.model

import app.request.EnforcementCode

enum class ConsentEnforcement() {
    HIDDEN,
    REQUIRED,
    OPTIONAL;

    companion object {
        /**
         * Any remote code other than the three known ones falls back to HIDDEN.
         */
        fun fromRemote(remote: EnforcementCode): ConsentEnforcement =
            when (remote) {
                EnforcementCode.hidden -> HIDDEN
                EnforcementCode.required -> REQUIRED
                EnforcementCode.optional -> OPTIONAL
                else -> HIDDEN
            }
    }

    /**
     * Covers all three local values, so each survives a round trip through fromRemote unchanged.
     */
    fun toRemote(): EnforcementCode =
        when (this) {
            HIDDEN -> EnforcementCode.hidden
            REQUIRED -> EnforcementCode.required
            OPTIONAL -> EnforcementCode.optional
        }
}
