/*
 * Maps the errorCode and message fields of a phone verification error to OnPhoneVerificationError
 * and back, carrying the enum as its raw string. It does not implement Adapter, so callers invoke
 * fromJson and toJson on it directly rather than through obj(). Both fields are required, and
 * reading fails if either is absent.
 */
package app.graphql.adapters

import app.request.ErrorCode2
import app.graphql.OnPhoneVerificationError
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object ErrorCodeMessageAdapter2 {
    /**
     * Positions in this list are the indices that selectName returns, so they must stay in step
     * with the 0 and 1 branches below.
     */
    val RESPONSE_FIELDS= arrayOf("errorCode", "message")
            .asList()

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerificationError {
        var errorCode: ErrorCode2? = null
        var message: String? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            when (index) {
                0 -> {
                    // The !! turns a JSON null here into a NullPointerException instead of
                    // producing a null code.
                    val rawValue = reader.nextString()!!
                    // Values this client does not know map to UNKNOWN__
                    errorCode = ErrorCode2.values().find { it.rawValue == rawValue }
                            ?: ErrorCode2.UNKNOWN__
                }
                1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // errorCode!! and message!! throw if the object ended before that field was seen.
        return OnPhoneVerificationError(

                errorCode = errorCode!!,
                message = message!!
        )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
               value: OnPhoneVerificationError) {
        writer.name("errorCode")
        // Writing rawValue is the inverse of the lookup in fromJson, where rawValue decides which
        // constant matches.
        value.errorCode.rawValue.let { writer.value(it) }
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters,
                value.message)
    }
}
