/*
 * Reads and writes TimingError's single timingErrorCode, which JSON carries as the enum's raw
 * string and which is read back through TimingErrorCode.safeValueOf. The surrounding object is
 * left to the caller.
 */
package app.account.data

import app.request.TimingErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TimingErrorAdapter : Adapter<TimingError> {
    val RESPONSE_NAMES = listOf("timingErrorCode")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimingError {

        var timingErrorCode: TimingErrorCode? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> timingErrorCode = TimingErrorCode.safeValueOf(
                    reader.nextString()!!
                )
                else -> break@loop
            }
        }

        // The field is required: if timingErrorCode never appeared, !! throws NullPointerException
        // instead of building a partial error.
        return TimingError(
            timingErrorCode = timingErrorCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimingError) {
        writer.name("timingErrorCode")
        writer.value(value.timingErrorCode.rawValue)
    }
}
