/*
 * Holds the four MilanATMCard fields that AttachPartnerAccount selects; toString labels it
 * OnMilanATMCard, after the inline fragment.
 */
package app.graphql

import app.request.ATMPartner

data class MilanAtmCard2(
        val partnerId: ATMPartner,
        val identificationNumber: Int,
        val serialNumber: String,
        val isValid: Boolean
) {
    override fun toString(): String =
        "OnMilanATMCard(partnerId=$partnerId, identificationNumber=$identificationNumber, serialNumber=$serialNumber, isValid=$isValid)"
}
