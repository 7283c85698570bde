package app.graphql.adapters

import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

abstract class ErrorAdapter2 : Adapter2 {
    companion object {

        val keys = listOf(
            "message",
            "errorCode",
        )

        /**
         * Fields may arrive in any order, and reading stops at the first name not in keys. Both
         * fields are required, so a missing one throws at the !! in the return.
         */
        fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): app.graphql.OnDetachPartnerAccountError {
            var message_: kotlin.String?
            var errorCode_: app.request.ErrorCode4?
            message_ = null
            errorCode_ = null
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> message_ = Adapters.stringAdapter.read(reader, customScalarAdapters)
                            1 -> {
                        // An errorCode string that matches no ErrorCode4 rawValue becomes
                        // UNKNOWN__, so codes this build does not know still parse. A JSON null
                        // throws here.
                        val typeName = reader.nextString()!!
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
            Adapters.stringAdapter.write(writer, customScalarAdapters, value.message)
            writer.name("errorCode")
            // Writes rawValue, the same string that read matches against.
            writer.value(value.errorCode.rawValue)
        }
    }
}
