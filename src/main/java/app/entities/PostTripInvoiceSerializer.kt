/*
 * Converts PostTripInvoiceEntity to and from any kotlinx.serialization format as a two-element
 * structure holding a token string and a status. The descriptor built in init fixes element
 * indices 0 and 1, and deserialize and serialize both rely on them. The status serializer comes
 * from slot 1 of PostTripInvoiceEntity.fieldSerializers in every direction. Decoding accepts the
 * elements in any order and records each one read in a bit mask. It then passes the mask and the
 * values to the entity's mask-taking constructor.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PostTripInvoiceSerializer : GeneratedSerializer<PostTripInvoiceEntity>,
    kotlinx.serialization.KSerializer<PostTripInvoiceEntity> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    private val fieldSerializers: Array<kotlinx.serialization.KSerializer<*>> get() = PostTripInvoiceEntity.fieldSerializers as Array<kotlinx.serialization.KSerializer<*>>
    init {
        // The count 2 must equal the number of addElement calls that follow, made in index order.
        val serialDesc = PluginGeneratedSerialDescriptor("PostTripInvoice", this, 2)
        // Both elements are declared non-optional (second argument false).
        serialDesc.addElement("token", false)
        serialDesc.addElement("status", false)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        // Slot i serves element i, matching the serializers that deserialize and serialize use for
        // the same index.
        return arrayOf(String.serializer(), fieldSerializers[1])
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PostTripInvoiceEntity {
        val serialDesc = descriptor
        var flag: Boolean
            
        var token: String? = null
        var status: InvoiceStatusEntity? = null
        // Each bit marks an element that was present in the input
        var intBitMask = 0

        flag = true
        val beginStructure = decoder.beginStructure(serialDesc)

        while (flag) {
            // -1 (CompositeDecoder.DECODE_DONE) ends the loop, and any index other than 0 or 1
            // throws UnknownFieldException.
            val i = beginStructure.decodeElementIndex(serialDesc)
            when (i) {
                -1 -> {
                    flag = false
                }
                0 -> {
                    token = beginStructure.decodeStringElement(serialDesc, 0)
                    intBitMask = intBitMask or 0x1
                }
                1 -> {
                    // Passing the status read so far lets the format merge or replace it if the
                    // key appears twice.
                    status = beginStructure.decodeSerializableElement(serialDesc, 1, fieldSerializers[1], status) as InvoiceStatusEntity?
                    intBitMask = intBitMask or 0x2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // Called only after the loop has seen -1, closing the structure opened before it.
        beginStructure.endStructure(serialDesc)

        // Example: input with only "token" gives mask 0x1, so status reaches the constructor as
        // null with its bit clear.
        return PostTripInvoiceEntity(intBitMask, token, status)
    }

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PostTripInvoiceEntity) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)

        // Both elements are written on every call, in index order, with no default check.
        output.encodeStringElement(serialDesc, 0, value.token)
        output.encodeSerializableElement(serialDesc, 1, fieldSerializers[1] as KSerializer<InvoiceStatusEntity>, value.status)

        output.endStructure(serialDesc)

    }
}
