package app.entities

import kotlinx.serialization.Serializable

/**
 * Kotlin form of UnknownPartnerAccountEntity.java, so that the serialization plugin can serve it.
 * Without partnerId in the input, it defaults to UNKNOWN.
 */
@Serializable
data class UnknownPartnerAccountEntity(
    val partnerId: PartnerIdEntity = PartnerIdEntity.UNKNOWN,
) : SealedPartnerEntity()
