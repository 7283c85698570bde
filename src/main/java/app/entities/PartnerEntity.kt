/*
 * A serializable partner whose id and name must both be present when decoded.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class PartnerEntity(
    val partnerId: PartnerIdEntity,
    val name: String,
)
