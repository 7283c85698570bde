/*
 * Converts UserDeletionRequestEntity to and from a two-element structure: a required
 * "requestedAt", written as an ISO-8601 instant, and an optional "source", written with the enum
 * serializer kept in the entity's companion. Decoding collects the elements into nullable locals
 * and marks each read element in a bit mask. It then passes mask and values to the entity's
 * mask-taking constructor, which throws if requestedAt was never read and uses UNKNOWN for a
 * missing source. Encoding always writes requestedAt, and writes source only when it is not
 * UNKNOWN or when the format encodes defaults.
 */
package app.entities

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object UserDeletionRequestEntitySerializer : GeneratedSerializer<UserDeletionRequestEntity> {

    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "no.talrebex.jalritia.data.local.entities.UserDeletionRequestEntity",
        this,
        2,
    ).apply {
        // false makes requestedAt required, and true lets input omit source.
        addElement("requestedAt", false)
        addElement("source", true)
    }

    /**
     * Index 1 comes from the companion array, so this method, deserialize and serialize all share
     * one enum serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            InstantIso8601Serializer,
            UserDeletionRequestEntity.childSerializers[1]!!,
        )
    }

    override fun deserialize(decoder: Decoder): UserDeletionRequestEntity {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        val serializers = UserDeletionRequestEntity.childSerializers
        var requestedAt: Instant? = null
        var source: SourceEntity? = null
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var done = true

        while (done) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> done = false
                0 -> {
                    // Parses the element as an ISO-8601 instant through InstantIso8601Serializer.
                    requestedAt = compositeDecoder.decodeSerializableElement(
                        serialDescriptor,
                        0,
                        InstantIso8601Serializer,
                        requestedAt,
                    )
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // The cast is needed because the shared array holds serializers of unknown
                    // type.
                    source = compositeDecoder.decodeSerializableElement(
                        serialDescriptor,
                        1,
                        serializers[1]!!,
                        source,
                    ) as SourceEntity?
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(serialDescriptor)
        // Example: input with only requestedAt gives mask 1 and a null source, which the
        // constructor replaces with UNKNOWN. Input with only source gives mask 2 and a
        // missing-field exception.
        return UserDeletionRequestEntity(bitMask0, requestedAt, source)
    }

    override fun serialize(encoder: Encoder, value: UserDeletionRequestEntity) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)

        // Written without a default check because the element is required.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, InstantIso8601Serializer, value.requestedAt)
        // Example: source UNKNOWN with a format that skips defaults omits index 1, and decoding
        // restores UNKNOWN through the constructor.
        if (
            compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) ||
            value.source != SourceEntity.UNKNOWN
        ) {
            // The cast gives the star-typed array entry the element type that
            // encodeSerializableElement expects.
            @Suppress("UNCHECKED_CAST")
            compositeEncoder.encodeSerializableElement(
                serialDescriptor,
                1,
                UserDeletionRequestEntity.childSerializers[1] as KSerializer<SourceEntity>,
                value.source,
            )
        }
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * The entity has no type parameters, so this returns the empty array.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
