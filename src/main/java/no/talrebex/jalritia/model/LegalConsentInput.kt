/*
 * Pairs a consent with the user's answer and turns it into the request object the API expects.
 */
package no.talrebex.jalritia.model

import app.request.LegalConsentInput2
import com.apollographql.apollo3.api.Optional

data class LegalConsentInput(
    val consent: LegalConsent,
    val isAccepted: Boolean?,
) {
    /**
     * isAccepted is always wrapped as present, so a null answer is sent as an explicit null rather
     * than left out.
     */
    fun toRemote(): LegalConsentInput2 = LegalConsentInput2(consent.type.toRemote(), consent.enforcement.toRemote(), Optional.present(isAccepted))
}
