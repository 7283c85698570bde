/*
 * Reads and writes the fields of a successful-authentication payload: a JWT string plus a nested
 * user object, handled by two companion helpers. Neither helper begins or ends the JSON object.
 * When reading, the caller must already be inside the object, and when writing, the caller must
 * already have opened it. The nested user goes through UserAdapter wrapped with obj(true), which
 * buffers that object so UserAdapter can rewind it.
 */
package app.graphql.adapters

import app.graphql.OnSuccessfulAuthentication
import app.graphql.User3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.obj

sealed class AuthPayloadAdapter : Adapter<OnSuccessfulAuthentication> {
    companion object {
        private val RESPONSE_NAMES = listOf("jwt", "user")

        /**
         * Loops until selectName reports no more matching names. For example,
         * {"jwt":"a","user":{...}} sets jwt at index 0, then user at index 1, and then returns; if
         * either field is missing, its !! throws.
         */
        fun readAuthPayload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnSuccessfulAuthentication {
            var jwt: String? = null
            var user: User3? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> jwt = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> user = UserAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    else -> return OnSuccessfulAuthentication(
                        jwt = jwt!!,
                        user = user!!
                    )
                }
            }
        }

        fun writeAuthPayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnSuccessfulAuthentication) {
            writer.name("jwt")
            StringAdapter.toJson(writer, customScalarAdapters, value.jwt)
            writer.name("user")
            UserAdapter.obj(true).toJson(writer, customScalarAdapters, value.user)
        }
    }
}
