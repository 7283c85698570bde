/*
 * Encodes and decodes AreasEntity as a structure with one optional element, areas. Decoding loops
 * over element indices and records in a bitmask whether the list arrived. It then passes that mask
 * to the entity's decoding constructor, which falls back to an empty list when the bit is clear.
 * Encoding skips the list when it equals the empty list, unless the format asks for defaults. Both
 * directions take the list serializer from AreasEntity.serializers, so that table must stay in
 * step with the descriptor's element order.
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
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AreasEntitySerializer : GeneratedSerializer<AreasEntity> {
    /**
     * There is one element, and it is flagged optional (true), which matches the empty-list
     * default in AreasEntity.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.AreasEntity", this, 1).apply {
        addElement("areas", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AreasEntity.serializers[0]!!
    )

    override fun deserialize(decoder: Decoder): AreasEntity = decoder.beginStructure(descriptor).run {
        val serializers = AreasEntity.serializers
        var bits = 0
        var areas: List<AreaEntity>? = null
        var shouldTerminate = false
        while (!shouldTerminate) {
            // -1 is the decoder's end marker, and any index other than 0 is an error.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> shouldTerminate = true
                0 -> {
                    bits = 1
                    areas = decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0] as DeserializationStrategy<List<AreaEntity>>,
                        areas
                    )
                }

                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        AreasEntity(bits, areas)
    }

    override fun serialize(encoder: Encoder, value: AreasEntity) {
        val serializers = AreasEntity.serializers
        val compositeOutput = encoder.beginStructure(descriptor)
        // Example: with default encoding off, an empty list writes nothing. Decoding then never
        // sees index 0, so bits stays 0 and the list comes back empty.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.areas != emptyList<AreaEntity>()) {
            compositeOutput.encodeSerializableElement(
                descriptor,
                0,
                serializers[0] as SerializationStrategy<List<AreaEntity>>,
                value.areas
            )
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
