/*
 * Serializes TimeOfDay as one string through LocalTime's own text form, so it round-trips through
 * toString and parse.
 */
package datetime

import java.time.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a TimeOfDay as its ISO-8601 local time string, e.g. "08:30". */
object TimeOfDaySerializer : KSerializer<TimeOfDay> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("datetime.TimeOfDay", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TimeOfDay) {
        // LocalTime.toString omits zero seconds, so 08:30:00 is written as "08:30" and 08:30:15 as
        // "08:30:15".
        encoder.encodeString(value.value.toString())
    }

    /**
     * parse throws on text that is not an ISO local time, such as "8:30".
     */
    override fun deserialize(decoder: Decoder): TimeOfDay = TimeOfDay(LocalTime.parse(decoder.decodeString()))
}
