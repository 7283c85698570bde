/*
 * Reads and writes the message and ttl fields of a phone verification rate-limit result as
 * OnPhoneVerificationRateLimit. Like the other plain objects here, it is called directly rather
 * than through obj(), and both fields must be present.
 */
package app.graphql.adapters

import app.graphql.OnPhoneVerificationRateLimit
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.IntAdapter

object MessageTtlAdapter {
    /**
     * List order defines the selectName indices: 0 is message and 1 is ttl, matching the when
     * branches.
     */
    val RESPONSE_FIELDS = arrayOf("message", "ttl")
            .asList()

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerificationRateLimit {

        var message: String? = null
        var ttl: Int? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            when (index) {
                0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> ttl = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Either !! throws if its field never arrived; for example, an object holding only message
        // fails on ttl!!.
        return OnPhoneVerificationRateLimit(

                message = message!!,
                ttl = ttl!!
        )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
               value: OnPhoneVerificationRateLimit) {
        writer.name("message")
        StringAdapter.toJson(writer, customScalarAdapters, value.message)
        writer.name("ttl")
        // Fields are written in list order without object braces, which the caller supplies.
        IntAdapter.toJson(writer, customScalarAdapters, value.ttl)
    }
}
