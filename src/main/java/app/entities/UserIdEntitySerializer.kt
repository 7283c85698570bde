/*
 * Encodes UserIdEntity as its bare string rather than as a nested object, by describing it with an
 * inline-class descriptor of one element named value. Decoding and encoding each get an inline
 * decoder or encoder from the format first, then read or write only the string. The stored form is
 * therefore the same as that of a plain string.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.InlineClassDescriptor

object UserIdEntitySerializer : GeneratedSerializer<UserIdEntity> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = InlineClassDescriptor(
            "no.talrebex.jalritia.data.local.entities.UserIdEntity",
            this
        )
        // The single element is required, since the wrapper holds nothing else.
        serialDesc.addElement("value", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    override fun deserialize(decoder: Decoder): UserIdEntity {
        val serialDesc = descriptor
        val output = decoder.decodeInline(serialDesc)
        val userId = UserIdEntity(output.decodeString())
        return userId
    }

    override fun serialize(encoder: Encoder, value: UserIdEntity) {
        val serialDesc = descriptor
        val output = encoder.encodeInline(serialDesc)
        output.encodeString(value.value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
