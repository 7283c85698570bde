/*
 * Encodes and decodes PostTripOrderEntity under the serial name PostTripOrder as three required
 * elements: token, amount and order lines. Decoding reads the elements in whatever order the
 * format yields them and sets one bit for each element read. It then passes the mask and the raw
 * values to the entity's checking constructor, which throws if any bit is missing. Encoding always
 * writes all three elements in index order. The order-lines serializer comes from
 * PostTripOrderEntity.serializers[2], so that slot must stay non-null.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.entities

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PostTripOrderEntitySerializer : GeneratedSerializer<PostTripOrderEntity> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("PostTripOrder", this, 3).apply {
        addElement("orderToken", false)
        addElement("amount", false)
        addElement("orderLines", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        DoubleSerializer,
        PostTripOrderEntity.serializers[2]!!
    )

    override fun deserialize(decoder: Decoder): PostTripOrderEntity = decoder.beginStructure(descriptor).run {
        val serializers = PostTripOrderEntity.serializers
        var bits = 0
        var orderToken: String? = null
        // amount is a primitive, so 0.0 stands in until it is read, and only bit 1 shows whether
        // it really arrived.
        var amount = 0.0
        var orderLines: List<OrderLineEntity>? = null
        var shouldTerminate = false
        while (!shouldTerminate) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> shouldTerminate = true
                0 -> {
                    // The bits are OR-ed together here, so each field keeps its own flag. For
                    // example, reading all three elements gives 7.
                    bits = bits or 1
                    orderToken = decodeStringElement(descriptor, 0)
                }
                1 -> {
                    bits = bits or 2
                    amount = decodeDoubleElement(descriptor, 1)
                }
                2 -> {
                    bits = bits or 4
                    orderLines = decodeSerializableElement(
                        descriptor,
                        2,
                        serializers[2] as DeserializationStrategy<List<OrderLineEntity>>,
                        orderLines
                    )
                }

                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        PostTripOrderEntity(bits, orderToken, amount, orderLines)
    }

    override fun serialize(encoder: Encoder, value: PostTripOrderEntity) {
        val serializers = PostTripOrderEntity.serializers
        val compositeOutput = encoder.beginStructure(descriptor)
        // There are no default checks here: every element is required, so each one is written
        // unconditionally.
        compositeOutput.encodeStringElement(descriptor, 0, value.orderToken)
        compositeOutput.encodeDoubleElement(descriptor, 1, value.amount)
        compositeOutput.encodeSerializableElement(
            descriptor,
            2,
            serializers[2] as SerializationStrategy<List<OrderLineEntity>>,
            value.orderLines
        )
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
