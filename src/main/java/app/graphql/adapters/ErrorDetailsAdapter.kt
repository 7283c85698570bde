/*
 * Reads and writes the message and errorCode fields of an attach-partner-account error fragment.
 * The work is done by the companion readFrom and writeTo. AttachPartnerAccountResultAdapter calls
 * readFrom after rewinding to the start of the object, and calls writeTo while it is writing that
 * same object.
 */
package app.graphql.adapters

import app.graphql.OnAttachPartnerAccountError
import app.request.AttachPartnerAccountErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

abstract class ErrorDetailsAdapter : Adapter<OnAttachPartnerAccountError> {
    companion object {
        /**
         * Each name's position is the index selectName returns, so message is 0 and errorCode is
         * 1; reordering this list requires the when branches to change with it.
         */
        val RESPONSE_NAMES = listOf("message", "errorCode")

        /**
         * Keeps reading until selectName gives an index other than 0 or 1, then returns. If
         * message or errorCode never appeared, the !! at that point throws a NullPointerException.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnAttachPartnerAccountError {
            var message: String? = null
            var errorCode: AttachPartnerAccountErrorCode? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    // The string is compared with each constant's rawValue, and a value that
                    // matches none becomes UNKNOWN__ instead of failing.
                    1 -> errorCode = reader.nextString()!!.let { value ->
                        AttachPartnerAccountErrorCode.values().find { it.rawValue == value } ?: AttachPartnerAccountErrorCode.UNKNOWN__
                    }
                    else -> return  OnAttachPartnerAccountError(message!!, errorCode!!)
                }
            }
        }

        fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnAttachPartnerAccountError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)

            writer.name("errorCode")
            // Writes the enum's rawValue, so a code that was read as UNKNOWN__ goes out with that
            // constant's raw value, not the string originally received.
            writer.value(value.errorCode.rawValue)
        }
    }
}
