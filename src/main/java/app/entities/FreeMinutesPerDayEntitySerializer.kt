/*
 * Converts FreeMinutesPerDayEntity to and from a structure of two integers, "used" at index 0 and
 * "total" at index 1, both optional. Decoding takes elements in whatever order the decoder reports
 * them, records which ones arrived in a bit mask, and passes the mask and both values to the
 * entity's mask-taking constructor. Encoding leaves out a zero value unless the format asks for
 * defaults to be written.
 */
package app.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FreeMinutesPerDayEntitySerializer : GeneratedSerializer<FreeMinutesPerDayEntity> {

    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
        "no.talrebex.jalritia.data.local.entities.FreeMinutesPerDayEntity",
        this,
        2,
    ).apply {
        // The second argument true marks the element optional, so input may omit it without an
        // error here.
        addElement("used", true)
        addElement("total", true)
    }

    /**
     * Element order must match the descriptor's indices: 0 is used, 1 is total.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(IntSerializer, IntSerializer)
    }

    override fun deserialize(decoder: Decoder): FreeMinutesPerDayEntity {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        // Elements never read keep 0; the mask lets the constructor tell a read 0 from an absent
        // one.
        var total = 0
        var used = 0
        // Bit n is set once element n has been read
        var bitMask0 = 0
        var done = true

        // The loop runs while done is true; decodeElementIndex returning -1 sets it false.
        // Example: input holding only total gives index 1, then -1, so the mask ends as 2 and used
        // stays 0.
        while (done) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> done = false
                0 -> {
                    used = compositeDecoder.decodeIntElement(serialDescriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    total = compositeDecoder.decodeIntElement(serialDescriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Closes the structure opened by beginStructure, and must run after the loop has consumed
        // every element.
        compositeDecoder.endStructure(serialDescriptor)
        return FreeMinutesPerDayEntity(bitMask0, used, total)
    }

    override fun serialize(encoder: Encoder, value: FreeMinutesPerDayEntity) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)

        // Example: used = 0 with a format that skips defaults writes nothing for index 0, and
        // decoding it back leaves bit 0 of the mask clear.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.used != 0) {
            compositeEncoder.encodeIntElement(serialDescriptor, 0, value.used)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.total != 0) {
            compositeEncoder.encodeIntElement(serialDescriptor, 1, value.total)
        }
        compositeEncoder.endStructure(serialDescriptor)
    }

    /**
     * The entity has no type parameters, so no serializers are needed here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
