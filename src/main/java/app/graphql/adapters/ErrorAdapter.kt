/*
 * Companion helpers read and write a phone-verification error made of an errorCode enum and a
 * message string. Like the auth payload helpers, they work inside an object the caller has already
 * opened, and they neither begin nor end it.
 */
package app.graphql.adapters

import app.graphql.OnPhoneVerificationError2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.ErrorCode2
import com.apollographql.apollo3.api.StringAdapter

sealed class ErrorAdapter : Adapter<OnPhoneVerificationError2> {
    companion object {
        private val RESPONSE_NAMES = listOf("errorCode", "message")

        fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerificationError2 {
            var errorCode : ErrorCode2? = null
            var message: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The code is read as a raw string and converted by ErrorCode2.safeValueOf; a
                    // JSON null fails at the !! before any conversion happens.
                    0 -> errorCode = ErrorCode2.safeValueOf(reader.nextString()!!)
                    1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    else ->  return OnPhoneVerificationError2(
                            errorCode!!,
                            message!!,
                    )
                }
            }
        }

        fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerificationError2) {
            writer.name("errorCode")
            // Writes the enum's rawValue string, which is the form readError passes back through
            // safeValueOf.
            writer.value(value.errorCode.rawValue)
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
        }
    }
}
