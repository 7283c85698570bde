/*
 * Lists the consent types the app knows and converts them to and from the request enum
 * EnforcementType. UNKNOWN absorbs anything unmatched in either direction.
 */
package no.talrebex.jalritia.model

import app.request.EnforcementType

enum class LegalConsentType {
    TERMS_OF_USE_AND_PRIVACY_POLICY,
    SEND_DATA_TO_THIRD_PARTIES,
    REGISTRATION_AGREEMENT_WITHDRAWAL,
    SUBSCRIPTION_AGREEMENT_WITHDRAWAL,
    /**
     * Fallback for remote values without a matching constant; toRemote sends it as UNKNOWN__.
     */
    UNKNOWN,
    ;

    /**
     * The else branch only catches UNKNOWN, since each of the other four constants has its own
     * branch.
     */
    fun toRemote(): EnforcementType = when (this) {
        TERMS_OF_USE_AND_PRIVACY_POLICY -> EnforcementType.terms_of_use_and_privacy_policy
        SEND_DATA_TO_THIRD_PARTIES -> EnforcementType.send_data_to_third_parties
        REGISTRATION_AGREEMENT_WITHDRAWAL -> EnforcementType.registration_agreement_withdrawal
        SUBSCRIPTION_AGREEMENT_WITHDRAWAL -> EnforcementType.subscription_agreement_withdrawal
        else -> EnforcementType.UNKNOWN__
    }

    companion object {
        /**
         * Any other remote value, including Apollo's UNKNOWN__ for values the generated enum
         * lacks, becomes UNKNOWN. UNKNOWN therefore round-trips through UNKNOWN__ back to UNKNOWN.
         */
        fun fromRemote(remote: EnforcementType): LegalConsentType = when (remote) {
            EnforcementType.terms_of_use_and_privacy_policy -> TERMS_OF_USE_AND_PRIVACY_POLICY
            EnforcementType.send_data_to_third_parties -> SEND_DATA_TO_THIRD_PARTIES
            EnforcementType.registration_agreement_withdrawal -> REGISTRATION_AGREEMENT_WITHDRAWAL
            EnforcementType.subscription_agreement_withdrawal -> SUBSCRIPTION_AGREEMENT_WITHDRAWAL
            else -> UNKNOWN
        }
    }
}
