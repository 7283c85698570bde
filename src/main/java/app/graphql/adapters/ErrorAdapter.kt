package app.graphql.adapters

import app.graphql.OnPhoneVerificationError2
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ArrayUtils
import app.request.ErrorCode2

/**
 * Holds only companion helpers for reading and writing phone-verification errors. Both fields are
 * required.
 */
sealed class ErrorAdapter : Adapter2<OnPhoneVerificationError2> {
    companion object {
        private val RESPONSE_NAMES = ArrayUtils.asList("errorCode", "message")

        fun readError(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnPhoneVerificationError2 {
            var errorCode : ErrorCode2? = null
            var message: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // errorCode is read as a raw string and passed through ErrorCode2.safeValueOf.
                    // A null from nextString() throws NullPointerException.
                    0 -> errorCode = ErrorCode2.safeValueOf(reader.nextString()!!)
                    1 -> message = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    else ->  return OnPhoneVerificationError2(
                            errorCode!!,
                            message!!,
                    )
                }
            }
        }

        fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerificationError2) {
            writer.name("errorCode")
            // Writes the raw string form, the same form readError parses back.
            writer.value(value.errorCode.rawValue)
            writer.name("message")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.message)
        }
    }
}
