/*
 * Converts ProductRenewalFailedEntity to and from a two-element structure under the serial name
 * "ProductRenewalFailed": a productId, written through the ProductIdEntity serializer, and a
 * productName string, both required. Decoding gathers the elements in any order into nullable
 * locals, marks each one read in a bit mask, unwraps productId to its string, and hands mask and
 * values to the entity's mask-taking constructor. Encoding wraps the entity's productId string in
 * ProductIdEntity and always writes both elements.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ProductRenewalFailedSerializer : GeneratedSerializer<ProductRenewalFailedEntity> {

    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "ProductRenewalFailed",
        this,
        2,
    ).apply {
        // The argument false marks both elements required, so neither has a default.
        addElement("productId", false)
        addElement("productName", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 0 uses the value class's serializer, index 1 the plain string serializer, matching
        // the descriptor order.
        return arrayOf(ProductIdEntity.serializer(), StringSerializer)
    }

    override fun deserialize(decoder: Decoder): ProductRenewalFailedEntity {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        // Both start null, and stay null if their element never appears in the input.
        var productId: ProductIdEntity? = null
        var productName: String? = null
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var done = true

        while (done) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> done = false
                0 -> {
                    // The current productId is passed as the previous value, so a repeated element
                    // is decoded with the earlier one available to the decoder.
                    productId = compositeDecoder.decodeSerializableElement(
                        serialDescriptor,
                        0,
                        ProductIdEntity.serializer(),
                        productId,
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    productName = compositeDecoder.decodeStringElement(serialDescriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(serialDescriptor)
        // productId?.value yields null when element 0 was absent; the mask tells the constructor
        // which elements were read.
        return ProductRenewalFailedEntity(bitMask0, productId?.value, productName)
    }

    override fun serialize(encoder: Encoder, value: ProductRenewalFailedEntity) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)

        // The string is wrapped so the same ProductIdEntity serializer handles this element on
        // both the encoding and decoding paths.
        compositeEncoder.encodeSerializableElement(
            serialDescriptor,
            0,
            ProductIdEntity.serializer(),
            ProductIdEntity(value.productId),
        )
        // No default check, since a required element is written every time.
        compositeEncoder.encodeStringElement(serialDescriptor, 1, value.productName)
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
