/*
 * Encodes a VehicleId as its bare string through the inline-class hooks, so the output carries the
 * string alone with no surrounding structure. Decoding wraps the string it reads back into a
 * VehicleId.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor
import kotlinx.serialization.internal.StringSerializer

object VehicleIdSerializer : GeneratedSerializer<VehicleId> {
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * InlineClassDescriptor marks the type as inline, which lets formats write the single value
     * element in place of a structure.
     */
    override val descriptor: SerialDescriptor = InlineClassDescriptor(
        "no.talrebex.jalritia.data.local.entities.VehicleEntity.VehicleId",
        VehicleIdSerializer
    ).apply {
        addElement("value", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer
    )

    /**
     * Any string the decoder yields becomes an id; nothing here checks its content.
     */
    override fun deserialize(decoder: Decoder) = VehicleId(
        value = decoder.decodeInline(descriptor).decodeString()
    )

    override fun serialize(encoder: Encoder, value: VehicleId) {
        encoder.encodeInline(descriptor).encodeString(value.value)
    }
}
