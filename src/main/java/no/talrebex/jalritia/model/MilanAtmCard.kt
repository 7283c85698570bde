/*
 * Partner account for the card; the defaults allow a no-argument instance that reports not valid.
 */
package no.talrebex.jalritia.model

data class MilanAtmCard(
    val partnerId: PartnerId = PartnerId.MILAN_ATM,
    val isValid: Boolean = false,
    val saleDeviceId: Int = 0,
    val serialNumber: String = "",
) : PartnerAccount()
