/*
 * Converts an error payload with a "message" string and an "errorCode" enum to and from
 * app.graphql.OnDetachPartnerAccountError. The class is abstract and adds nothing to Adapter. The
 * work is done by the companion's read and write, which need no instance and handle only the
 * object's fields, not its braces.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

abstract class ErrorAdapter2 : Adapter<app.graphql.OnDetachPartnerAccountError> {
    companion object {

        val keys = listOf(
            "message",
            "errorCode",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.OnDetachPartnerAccountError {
            var message_: kotlin.String?
            var errorCode_: app.request.ErrorCode4?
            message_ = null
            errorCode_ = null
                    // Reads until selectName returns an index outside keys. Both fields are
                    // required, so a missing one makes the !! in the constructor call throw.
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> message_ = StringAdapter.fromJson(reader, customScalarAdapters)
                            1 -> {
                        val typeName = reader.nextString()!!
                        // Matches the raw string against each ErrorCode4 rawValue. A code the enum
                        // does not know becomes UNKNOWN__ instead of failing.
                        errorCode_ = app.request.ErrorCode4.values().find {
                    it.rawValue == typeName
                }
                if (errorCode_ == null) {
                    errorCode_ = app.request.ErrorCode4.UNKNOWN__
                }


                    }
                    else -> break
                 }
                }



            return app.graphql.OnDetachPartnerAccountError(
                message = message_!!,
                errorCode = errorCode_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnDetachPartnerAccountError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
            writer.name("errorCode")
            // The enum is written back as its rawValue string. The string originally read is not
            // kept, so a code read as UNKNOWN__ does not write the server's value back.
            writer.value(value.errorCode.rawValue)
        }
    }
}
