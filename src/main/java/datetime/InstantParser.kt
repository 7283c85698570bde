/*
 * Parses ISO-8601 date-times that carry an offset into Instant2 values through
 * java.time.OffsetDateTime, first completing an hours-only offset with ":00", and rethrows parse
 * failures as DateTimeFormatException; serializer() returns InstantSerializer.
 */
package datetime

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlinx.datetime.DateTimeFormatException
import kotlinx.serialization.KSerializer

object InstantParser {
    fun parse2(isoString: String): Instant2 = try {
        val timeIndex = isoString.indexOf('T', ignoreCase = true)
        // For "2020-01-01T10:00+01" the last sign is at 16, after 'T' at 10, with no later colon,
        // so ":00" is appended; with "2020-01-01T10:00Z" the last sign is the date's '-' at 7, so
        // nothing changes.
        val sign = isoString.indexOfLast { it == '+' || it == '-' }
        // An offset after the time part without minutes (e.g. "+01") gets ":00" appended
        val fixed = if (timeIndex != -1 && sign >= timeIndex && isoString.indexOf(':', sign) == -1) {
            "$isoString:00"
        } else {
            isoString
        }
        Instant2(OffsetDateTime.parse(fixed).toInstant())
    } catch (e: DateTimeParseException) {
        throw DateTimeFormatException(e)
    }

    fun serializer(): KSerializer<Instant2> = InstantSerializer
}
