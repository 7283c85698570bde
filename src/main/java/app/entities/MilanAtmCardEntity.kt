/*
 * Serializable partner subtype in which every field has a default, so decoding still works when
 * fields are absent. The secondary constructor always sets partnerId to MILAN_ATM.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes this serial name as the subtype's discriminator in polymorphic
 * encoding.
 */
@Serializable
@SerialName("MilanAtmCard")
data class MilanAtmCardEntity(
    val partnerId: PartnerIdEntity = PartnerIdEntity.MILAN_ATM,
    val isValid: Boolean = false,
    val saleDeviceId: Int = 0,
    val serialNumber: String = "",
) : SealedPartnerEntity() {

    // Naming partnerId makes the call resolve to the primary constructor.
    constructor(saleDeviceId: Int, serialNumber: String, isValid: Boolean) : this(
        partnerId = PartnerIdEntity.MILAN_ATM,
        saleDeviceId = saleDeviceId,
        serialNumber = serialNumber,
        isValid = isValid,
    )
}
