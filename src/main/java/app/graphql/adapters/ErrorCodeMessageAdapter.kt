/*
 * Provides companion-object helpers to read and write an OnUpdateProductRenewalError, which
 * carries a required errorCode enum and a required message string. The error code travels as its
 * raw string: reading maps it to an ErrorCode5 constant with UNKNOWN__ as fallback, and writing
 * emits the constant's rawValue. The helpers work inside an object the caller has already opened.
 */
package app.graphql.adapters

import app.graphql.OnUpdateProductRenewalError
import app.request.ErrorCode5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ErrorCodeMessageAdapter : Adapter<OnUpdateProductRenewalError> {
    companion object {
        val RESPONSE_NAMES = listOf("errorCode", "message")

        fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnUpdateProductRenewalError {
            var errorCode : ErrorCode5? = null
            var message : String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // The !! throws if the reader yields no string for errorCode, before any
                        // enum lookup.
                        val rawValue = reader.nextString()!!
                        // Raw values this client does not know map to UNKNOWN__
                        errorCode = ErrorCode5.values().find { it.rawValue == rawValue } ?: ErrorCode5.UNKNOWN__
                    }

                    1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }

            // Either field missing throws NullPointerException; a repeated field keeps its last
            // value.
            return OnUpdateProductRenewalError(
                errorCode = errorCode!!,
                message = message!!
            )
        }

        fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnUpdateProductRenewalError) {
            writer.name("errorCode")
            // For UNKNOWN__ this writes that constant's own rawValue, not the server string it
            // replaced, so an unrecognised code does not round-trip.
            writer.value(value.errorCode.rawValue)
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
        }
    }
}
