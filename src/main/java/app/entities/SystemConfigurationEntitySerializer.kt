/*
 * Encodes and decodes SystemEntity.ConfigurationEntity as a structure holding one optional
 * boolean. Decoding records in bit 0 whether the flag was present, then hands that bit and the
 * value to the entity's decoding constructor. Encoding leaves the flag out when it is false,
 * unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SystemConfigurationEntitySerializer : GeneratedSerializer<SystemEntity.ConfigurationEntity> {
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "no.talrebex.jalritia.data.local.entities.SystemEntity.ConfigurationEntity",
        generatedSerializer = SystemConfigurationEntitySerializer,
        elementsCount = 1
    ).apply {
        // The element is optional (true), so input without this key still decodes.
        addElement("showAgreedToSendDataToThirdParties", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer
    )

    override fun deserialize(decoder: Decoder): SystemEntity.ConfigurationEntity = decoder.beginStructure(descriptor).run {
        var bits = 0
        // false is the placeholder used when the key is absent. In that case bits stays 0, and the
        // constructor receives both.
        var showAgreed = false
        var shouldTerminate = false
        while (!shouldTerminate) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldTerminate = true
                0 -> {
                    bits = 1
                    showAgreed = decodeBooleanElement(descriptor, 0)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        SystemEntity.ConfigurationEntity(bits, showAgreed)
    }

    override fun serialize(encoder: Encoder, value: SystemEntity.ConfigurationEntity) {
        val compositeOutput = encoder.beginStructure(descriptor).apply {
            // Example: with default encoding off, a true flag is written and a false one is left
            // out. A reader then sees no element 0 and passes bits = 0.
            if (shouldEncodeElementDefault(descriptor, 0) || value.showAgreedToSendDataToThirdParties) {
                encodeBooleanElement(descriptor, 0, value.showAgreedToSendDataToThirdParties)
            }
        }
        compositeOutput.endStructure(descriptor)
    }
}
