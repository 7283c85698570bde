/*
 * Provides companion-object helpers to read and write an OnAsyncProcessCompletionPostponed with
 * five required fields: a scheduledAt timestamp, three integers and a paymentFailureReason enum.
 * The timestamp is parsed from an ISO-8601 string with an offset into a java.util.Date and written
 * back as a UTC Instant string. The enum travels as its raw string, with UNKNOWN__ for values not
 * listed in PaymentFailureReason2. Reading accepts the fields in any order, while writing emits
 * them in the order of RESPONSE_NAMES, inside an object the caller has opened.
 */
package app.graphql.adapters

import app.graphql.OnAsyncProcessCompletionPostponed
import app.request.PaymentFailureReason2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

abstract class ScheduledRetryInfoAdapter : Adapter<OnAsyncProcessCompletionPostponed> {
    companion object {
        /**
         * Each name's index is the branch number matched in readScheduledRetryInfo, so reordering
         * this list means renumbering the when branches.
         */
        val RESPONSE_NAMES = listOf("scheduledAt", "scheduledIn", "attempt", "attemptsAmount", "paymentFailureReason")

        fun readScheduledRetryInfo(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAsyncProcessCompletionPostponed {
            var scheduledAt : Date? = null
            var scheduledIn : Int? = null
            var attempt : Int? = null
            var attemptsAmount : Int? = null
            var paymentFailureReason : PaymentFailureReason2? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // Parsing throws DateTimeParseException on a string without an offset;
                        // toEpochMilli drops sub-millisecond digits.
                        scheduledAt = Date(OffsetDateTime.parse(reader.nextString()!!).toInstant().toEpochMilli())
                    }
                    1 -> scheduledIn = IntAdapter.fromJson(reader, customScalarAdapters)

                    2 -> attempt = IntAdapter.fromJson(reader, customScalarAdapters)

                    3 -> attemptsAmount = IntAdapter.fromJson(reader, customScalarAdapters)

                    4 -> {
                        // The !! throws if the field carries no string value.
                        val rawValue = reader.nextString()!!
                        // Raw values this client does not know map to UNKNOWN__
                        paymentFailureReason = PaymentFailureReason2.values().find { it.rawValue == rawValue } ?: PaymentFailureReason2.UNKNOWN__
                    }

                    else -> break
                }
            }

            // Any of the five fields missing throws NullPointerException at its !!; a repeated
            // field keeps its last value.
            return OnAsyncProcessCompletionPostponed(
                scheduledAt = scheduledAt!!,
                scheduledIn = scheduledIn!!,
                attempt = attempt!!,
                attemptsAmount = attemptsAmount!!,
                paymentFailureReason = paymentFailureReason!!
            )
        }

        fun writeScheduledRetryInfo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnAsyncProcessCompletionPostponed) {
            writer.name("scheduledAt")
            // The offset read in is not kept: 09:30+01:00 is written as 08:30Z, the same instant.
            writer.value(Instant.ofEpochMilli(value.scheduledAt.time).toString())
            writer.name("scheduledIn")
            IntAdapter.toJson(writer, customScalarAdapters, value.scheduledIn)
            writer.name("attempt")
            IntAdapter.toJson(writer, customScalarAdapters, value.attempt)
            writer.name("attemptsAmount")
            IntAdapter.toJson(writer, customScalarAdapters, value.attemptsAmount)
            writer.name("paymentFailureReason")
            // UNKNOWN__ writes its own rawValue, so the server string it replaced is not
            // reproduced.
            writer.value(value.paymentFailureReason.rawValue)
        }
    }
}
