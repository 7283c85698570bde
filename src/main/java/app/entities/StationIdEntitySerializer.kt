/*
 * Converts StationIdEntity to and from a bare string, with no wrapping structure, by using the
 * encoder's and decoder's inline entry points with an InlineClassDescriptor. The file-wide
 * suppression turns off the compiler's visibility errors for this whole file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object StationIdEntitySerializer : GeneratedSerializer<StationIdEntity> {
    /**
     * Declares a single non-optional element named value, matching the single String serializer
     * that childSerializers returns.
     */
    override val descriptor: SerialDescriptor =
            InlineClassDescriptor(
                            "no.talrebex.jalritia.data.local.entities.TripEntity.StationIdEntity",
                            this@StationIdEntitySerializer
                    )
                    .also { it.addElement("value", isOptional = false) }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()

    override fun childSerializers(): Array<KSerializer<*>> {

        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): StationIdEntity {
        // decodeInline lets the format supply a special decoder for this descriptor, and the
        // string it returns is wrapped unchanged.
        return StationIdEntity(decoder.decodeInline(descriptor).decodeString())
    }

    override fun serialize(encoder: Encoder, value: StationIdEntity) {
        encoder.encodeInline(descriptor).encodeString(value.value)
    }
}
