package app.graphql.adapters

import app.graphql.OnDiscountCodeError
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

abstract class BaseErrorAdapter : a_2<OnDiscountCodeError> {

    companion object {
        val RESPONSE_NAMES: List<String> = listOf("message", "errorCode")

        /**
         * message and errorCode are both required; if either key is absent, the !! at the end
         * throws NullPointerException.
         */
        fun readError(reader: d_2, customScalarAdapters: k_2): OnDiscountCodeError {
            var message: String? = null
            var errorCode: app.request.DiscountErrorCode? = null

            loop@ while (true) {
                when (reader.c0(RESPONSE_NAMES)) {
                    0 -> message =
                        c_2.a.a(reader, customScalarAdapters)
                    // An unrecognised code maps to UNKNOWN__ instead of failing, but a null value
                    // throws at nextString()!!.
                    1 -> errorCode = reader.nextString()!!.let { rawValue ->
                        app.request.DiscountErrorCode.values().find { it.rawValue == rawValue }
                    } ?: app.request.DiscountErrorCode.UNKNOWN__
                    else -> break@loop
                }
            }

            return OnDiscountCodeError(
                message = message!!,
                errorCode = errorCode!!
            )
        }

        fun writeError(writer: e_2, customScalarAdapters: k_2, value: OnDiscountCodeError) {
            writer.j0("message")
            c_2.a.b(writer, customScalarAdapters, value.message)

            writer.j0("errorCode")
            // The enum goes out as its rawValue, the same string the read matches on.
            writer.v(value.errorCode.rawValue)
        }
    }
}
