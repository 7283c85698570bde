package app.graphql.adapters

import app.request.ErrorCode2
import app.graphql.OnPhoneVerificationError
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object ErrorCodeMessageAdapter2 {
    val RESPONSE_FIELDS= arrayOf("errorCode", "message")
            .asList()

    /**
     * If errorCode or message is missing, the !! below throws NullPointerException. A repeated
     * field keeps the last value read.
     */
    fun fromJson(reader: d_2, customScalarAdapters: k_2): OnPhoneVerificationError {
        var errorCode: ErrorCode2? = null
        var message: String? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            when (index) {
                0 -> {
                    // A null string throws here instead of falling back to UNKNOWN__.
                    val rawValue = reader.nextString()!!
                    // Values this client does not know map to UNKNOWN__
                    errorCode = ErrorCode2.values().find { it.rawValue == rawValue }
                            ?: ErrorCode2.UNKNOWN__
                }
                1 -> message = c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return OnPhoneVerificationError(

                errorCode = errorCode!!,
                pojo = message!!
        )
    }

    fun toJson(writer: e_2, customScalarAdapters: k_2,
               value: OnPhoneVerificationError) {
        writer.j0("errorCode")
        // Writes the enum's rawValue, so a code read as UNKNOWN__ writes UNKNOWN__'s own rawValue,
        // not the string that was received.
        value.errorCode.rawValue.let { writer.v(it) }
        writer.j0("message")
        c_2.a.b(writer, customScalarAdapters,
                value.pojo)
    }
}
