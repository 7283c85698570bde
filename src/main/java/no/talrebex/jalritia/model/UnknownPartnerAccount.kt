package no.talrebex.jalritia.model

/**
 * A partner account of a type this app does not know.
 */
class UnknownPartnerAccount(val partnerId: PartnerId = PartnerId.UNKNOWN) : PartnerAccount()
