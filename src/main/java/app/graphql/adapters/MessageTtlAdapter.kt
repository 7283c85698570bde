package app.graphql.adapters

import app.graphql.OnPhoneVerificationRateLimit
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object MessageTtlAdapter {
    val RESPONSE_FIELDS = arrayOf("message", "ttl")
            .asList()

    /**
     * Both fields are required, and a missing message or ttl makes the !! below throw. Indexes 0
     * and 1 follow RESPONSE_FIELDS order.
     */
    fun fromJson(reader: d_2, customScalarAdapters: k_2): OnPhoneVerificationRateLimit {

        var message: String? = null
        var ttl: Int? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            when (index) {
                0 -> message = c_2.a.a(reader, customScalarAdapters)
                1 -> ttl = c_2.b.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return OnPhoneVerificationRateLimit(

                message = message!!,
                ttl = ttl!!
        )
    }

    fun toJson(writer: e_2, customScalarAdapters: k_2,
               value: OnPhoneVerificationRateLimit) {
        // Written in RESPONSE_FIELDS order.
        writer.j0("message")
        c_2.a.b(writer, customScalarAdapters, value.message)
        writer.j0("ttl")
        c_2.b.b(writer, customScalarAdapters, value.ttl)
    }
}
