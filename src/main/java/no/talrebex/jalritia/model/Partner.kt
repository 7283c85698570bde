/*
 * Holds a partner's id and name, built from the server's PartnerFields by passing the raw id
 * through PartnerId.from.
 */
package no.talrebex.jalritia.model

import app.account.data.PartnerFields

data class Partner(
    val partnerId: PartnerId,
    val name: String,
) {
    companion object {
        fun from(partnerFields: PartnerFields): Partner = Partner(PartnerId.from(partnerFields.id), partnerFields.name)
    }
}
