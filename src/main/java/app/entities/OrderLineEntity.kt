/*
 * Serializable order line with a title, a total amount and a line type, all required when
 * decoding.
 */
package app.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.talrebex.jalritia.data.local.entities.OrderLineEntity")
data class OrderLineEntity(
    val orderLineTitle: String,
    val totalAmount: Double,
    val type: OrderLineTypeEntity,
)
