/*
 * An order record with a token, an amount and order lines. It has a decode-time constructor that
 * rejects input missing any of the three, and a table that supplies the list serializer.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
@SerialName("PostTripOrder")
data class PostTripOrderEntity(
    val orderToken: String,
    val amount: Double,
    val orderLines: List<OrderLineEntity>,
) : SealedStationEntity() {
    /** Used when decoding; all three fields are required. */
    constructor(seen: Int, orderToken: String?, amount: Double, orderLines: List<OrderLineEntity>?) : this(
        kotlin.run {
            // Mask 7 covers bits 0 to 2. For example, seen = 5 lacks bit 1 (amount) and throws, so
            // the 0.0 placeholder from the decoder is never kept as a real amount.
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, PostTripOrderEntity.serializer().descriptor)
            }
            orderToken!!
        },
        amount,
        orderLines!!
    )

    companion object {
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ArrayListSerializer(OrderLineEntity.serializer())
        )
    }
}
