/*
 * Converts AreaEntity to and from a structure of five elements: id, fillColour, strokeColour,
 * polygon and endConfiguration. Any of the five may be absent from the input. The order of the
 * addElement calls in init fixes each element's index, and childSerializers, deserialize and
 * serialize all address elements by those same indexes 0 to 4. Decoding reads elements in whatever
 * order the format yields them, records each one seen in a bit mask and hands that mask to the
 * AreaEntity constructor. Encoding leaves out any element equal to its default unless the format
 * asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AreaEntitySerializer : GeneratedSerializer<AreaEntity> {
    /**
     * Assigned once in init, after all five elements are added.
     */
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "no.talrebex.jalritia.data.local.entities.AreaEntity",
            this,
            5
        )
        // The true flag marks the element as optional, so input without it decodes without error.
        // Reordering these calls would shift every index used below.
        serialDesc.addElement("id", true)
        serialDesc.addElement("fillColour", true)
        serialDesc.addElement("strokeColour", true)
        serialDesc.addElement("polygon", true)
        serialDesc.addElement("endConfiguration", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Positions 3 and 4 of AreaEntity.childSerializers are used, so these list serializers
        // match the ones deserialize and serialize use.
        val polygonSerializer: KSerializer<*> = AreaEntity.childSerializers[3]
        val endConfigurationSerializer: KSerializer<*> = AreaEntity.childSerializers[4]
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            polygonSerializer,
            endConfigurationSerializer
        )
    }

    override fun deserialize(decoder: Decoder): AreaEntity {
        val serialDesc = descriptor
        val output = decoder.beginStructure(serialDesc)
        val childSerializers = AreaEntity.childSerializers
        var id: String? = null
        var polygon: List<*>? = null
        var endConfiguration: List<*>? = null
        // bitMask records which elements were present in the input
        var bitMask = 0
        // The colours start at 0 and the references at null only as holders. The mask passed to
        // the constructor tells which values were actually read.
        var fillColour = 0
        var strokeColour = 0
        var decoding = true
        while (decoding) {
            val index = output.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    id = output.decodeStringElement(serialDesc, 0)
                    // Element n sets bit 1 shl n, so input holding only id and polygon ends with
                    // bitMask 1 or 8 = 9.
                    bitMask = bitMask or 1
                }
                1 -> {
                    fillColour = output.decodeIntElement(serialDesc, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    strokeColour = output.decodeIntElement(serialDesc, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    // The current value, null on first sight, goes in as the previous value, so a
                    // format that repeats the element can merge into it.
                    @Suppress("UNCHECKED_CAST")
                    polygon = output.decodeSerializableElement(
                        serialDesc,
                        3,
                        childSerializers[3] as KSerializer<List<*>>,
                        polygon
                    )
                    bitMask = bitMask or 8
                }
                4 -> {
                    @Suppress("UNCHECKED_CAST")
                    endConfiguration = output.decodeSerializableElement(
                        serialDesc,
                        4,
                        childSerializers[4] as KSerializer<List<*>>,
                        endConfiguration
                    )
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure once the loop has ended.
        output.endStructure(serialDesc)
        return AreaEntity(bitMask, id, fillColour, strokeColour, polygon, endConfiguration)
    }

    override fun serialize(encoder: Encoder, value: AreaEntity) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Elements equal to their defaults are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.id != "") {
            output.encodeStringElement(serialDesc, 0, value.id)
        }
        // For example, a fillColour of -7829368 is skipped while -1 is written. strokeColour below
        // works the same way against -16777216.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.fillColour != -7829368) {
            output.encodeIntElement(serialDesc, 1, value.fillColour)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.strokeColour != -16777216) {
            output.encodeIntElement(serialDesc, 2, value.strokeColour)
        }
        // List equality compares contents, so any empty polygon counts as default whatever its
        // runtime list type.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.polygon != emptyList<Any>()) {
            @Suppress("UNCHECKED_CAST")
            output.encodeSerializableElement(
                serialDesc,
                3,
                AreaEntity.childSerializers[3] as KSerializer<List<*>>,
                value.polygon
            )
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.endConfiguration != emptyList<Any>()) {
            @Suppress("UNCHECKED_CAST")
            output.encodeSerializableElement(
                serialDesc,
                4,
                AreaEntity.childSerializers[4] as KSerializer<List<*>>,
                value.endConfiguration
            )
        }
        output.endStructure(serialDesc)
    }

    /**
     * AreaEntity takes no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
