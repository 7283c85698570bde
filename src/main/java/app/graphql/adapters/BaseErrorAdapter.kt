/*
 * Reads and writes the message and errorCode fields of a discount-code error as an
 * OnDiscountCodeError, through two companion functions that other adapters call directly. The
 * abstract class itself adds no members. readError consumes fields until the object ends and
 * requires both fields. writeError emits the same two fields without opening or closing the
 * object.
 */
package app.graphql.adapters

import app.graphql.OnDiscountCodeError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

abstract class BaseErrorAdapter : Adapter<OnDiscountCodeError> {

    companion object {
        /**
         * The index in this list is what selectName returns: 0 for message and 1 for errorCode.
         */
        val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

        fun readError(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnDiscountCodeError {
            var message: String? = null
            var errorCode: app.request.DiscountErrorCode? = null

            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message =
                        StringAdapter.fromJson(reader, customScalarAdapters)
                    // An errorCode string that matches no DiscountErrorCode rawValue becomes
                    // UNKNOWN__, so an unlisted value still parses; a JSON null throws at the !!.
                    1 -> errorCode = reader.nextString()!!.let { rawValue ->
                        app.request.DiscountErrorCode.values().find { it.rawValue == rawValue }
                    } ?: app.request.DiscountErrorCode.UNKNOWN__
                    else -> break@loop
                }
            }

            // If either field is missing from the object, its variable stays null and the !!
            // throws.
            return OnDiscountCodeError(
                message = message!!,
                errorCode = errorCode!!
            )
        }

        fun writeError(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnDiscountCodeError) {
            // Only the fields are written here; beginObject and endObject are left to the caller.
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)

            writer.name("errorCode")
            writer.value(value.errorCode.rawValue)
        }
    }
}
