/*
 * Maps between the app's partner enum and the remote ATMPartner type in both directions, and
 * resolves a raw string id by passing ATMPartner.safeValueOf's result to from.
 */
package no.talrebex.jalritia.model

import app.request.ATMPartner

enum class PartnerId(){
    MILAN_ATM,
    OBOS,
    UNKNOWN;

    fun toRemote(): ATMPartner {
        return when (this) {
            MILAN_ATM -> ATMPartner.milan_atm
            OBOS -> ATMPartner.obos
            UNKNOWN -> ATMPartner.UNKNOWN__
        }
    }

    companion object {
        /**
         * Any remote value other than milan_atm or obos becomes UNKNOWN.
         */
        fun from(remotePartnerId: ATMPartner): PartnerId {
            return when (remotePartnerId) {
                ATMPartner.milan_atm -> MILAN_ATM
                ATMPartner.obos -> OBOS
                else -> UNKNOWN
            }
        }

        /** The partner of a raw partner id (see [ATMPartner.rawValue]). */
        fun resolve(rawPartnerId: String): PartnerId = from(ATMPartner.safeValueOf(rawPartnerId))
    }
}
