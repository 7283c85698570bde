/*
 * Converts EndConfigurationEntity to and from kotlinx.serialization formats as a six-element
 * structure. The descriptor fixes element names and indices, and childSerializers, deserialize and
 * serialize all follow that order, taking the type and schedules serializers from
 * EndConfigurationEntity.serializers. Decoding fills nullable locals, records each element read in
 * a bitmask and fails unless both required elements arrived. Encoding skips fields equal to their
 * defaults unless the format asks for defaults.
 */
package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EndConfigurationEntitySerializer: GeneratedSerializer<EndConfigurationEntity> {
    /**
     * The second argument of addElement marks an element optional. Only type and schedules pass
     * false, which is why deserialize requires bits 2 and 4. Reordering these calls shifts every
     * index the other methods use.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("no.talrebex.jalritia.data.local.entities.EndConfigurationEntity", this, 6).apply {
        addElement("graceSeconds", true)
        addElement("type", false)
        addElement("schedules", false)
        addElement("price", true)
        addElement("exceptDockGroups", true)
        addElement("replaceFreeFloatingFee", true)
    }
    /**
     * Returns serializers in descriptor order, with graceSeconds and price wrapped as nullable.
     * The !! calls require entries 1 and 2 of EndConfigurationEntity.serializers to be non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = EndConfigurationEntity.serializers
        return arrayOf(Int.serializer().nullable, serializers[1]!!, serializers[2]!!, Double.serializer().nullable, Boolean.serializer(), Boolean.serializer())
    }
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): EndConfigurationEntity {
        val serializers = EndConfigurationEntity.serializers
        // These unchecked casts are not verified here; a serializer of another type in the
        // companion array fails only when it is used.
        val typeSerializer = serializers[1] as KSerializer<ConfigurationType>
        val schedulesSerializer = serializers[2] as KSerializer<List<ScheduleEntity>>
        var touch0: Int? = null
        var local0: ConfigurationType? = null
        var local1: List<ScheduleEntity>? = null
        var local2: Double? = null
        var local3: Boolean? = null
        var local4: Boolean? = null
        // Reading element i sets bit 1 shl i, so reading type and price gives 2 or 8 = 10.
        var state = 0
        val descriptor1 = descriptor
        decoder.decodeStructure(descriptor1) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor1)) {
                    DECODE_DONE -> break@loop
                    0 -> {
                        touch0 = decodeNullableSerializableElement(descriptor1, 0, Int.serializer(), touch0)
                        state = (state or 1)
                    }
                    1 -> {
                        local0 = decodeSerializableElement(descriptor1, 1, typeSerializer, local0)
                        state = (state or 2)
                    }
                    2 -> {
                        local1 = decodeSerializableElement(descriptor1, 2, schedulesSerializer, local1)
                        state = (state or 4)
                    }
                    3 -> {
                        local2 = decodeNullableSerializableElement(descriptor1, 3, Double.serializer(), local2)
                        state = (state or 8)
                    }
                    4 -> {
                        // Both flags are read as plain booleans with no null case, unlike
                        // graceSeconds and price.
                        local3 = decodeBooleanElement(descriptor1, 4)
                        state = (state or 16)
                    }
                    5 -> {
                        local4 = decodeBooleanElement(descriptor1, 5)
                        state = (state or 32)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // "type" and "schedules" are required
        if ((state and 6) != 6) {
            // With the state 10 from the example above, 10 and 6 is 2, so schedules is missing and
            // this throws. Optional fields need no check because they fall back to defaults below.
            throwMissingFieldException(state, 6, descriptor1)
        }
        // The !! calls rely on the mask check having seen both required elements. An absent
        // exceptDockGroups becomes true and an absent replaceFreeFloatingFee becomes false,
        // matching the class defaults, while graceSeconds and price stay null.
        return EndConfigurationEntity(touch0, local0!!, local1!!, local2, local3 ?: true, local4 ?: false)
    }
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: EndConfigurationEntity) {
        val serializers = EndConfigurationEntity.serializers
        val typeSerializer = serializers[1] as KSerializer<ConfigurationType>
        val schedulesSerializer = serializers[2] as KSerializer<List<ScheduleEntity>>
        val descriptor1 = descriptor
        encoder.encodeStructure(descriptor1) {
            // A field equal to its default is omitted unless shouldEncodeElementDefault says
            // otherwise. Because deserialize restores that default, an omitted graceSeconds reads
            // back as null.
            if (shouldEncodeElementDefault(descriptor1, 0) || value.graceSeconds != null) {
                encodeNullableSerializableElement(descriptor1, 0, Int.serializer(), value.graceSeconds)
            }
            encodeSerializableElement(descriptor1, 1, typeSerializer, value.type)
            encodeSerializableElement(descriptor1, 2, schedulesSerializer, value.schedules)
            if (shouldEncodeElementDefault(descriptor1, 3) || value.price != null) {
                encodeNullableSerializableElement(descriptor1, 3, Double.serializer(), value.price)
            }
            // exceptDockGroups is written only when it is false or when defaults are requested.
            if (shouldEncodeElementDefault(descriptor1, 4) || value.exceptDockGroups != true) {
                encodeBooleanElement(descriptor1, 4, value.exceptDockGroups)
            }
            if (shouldEncodeElementDefault(descriptor1, 5) || value.replaceFreeFloatingFee != false) {
                encodeBooleanElement(descriptor1, 5, value.replaceFreeFloatingFee)
            }
        }
    }
}
