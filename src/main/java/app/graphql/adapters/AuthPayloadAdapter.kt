package app.graphql.adapters

import app.graphql.OnSuccessfulAuthentication
import app.graphql.User3
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ArrayUtils

/**
 * Companion helpers for the successful-authentication result. Both jwt and user are required.
 */
sealed class AuthPayloadAdapter : Adapter2<OnSuccessfulAuthentication> {
    companion object {
        private val RESPONSE_NAMES = ArrayUtils.asList("jwt", "user")

        fun readAuthPayload(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnSuccessfulAuthentication {
            var jwt: String? = null
            var user: User3? = null

            while (true) {
                // The keys may come in either order. Any other selectName result ends the object
                // and builds the result, where a missing key throws NullPointerException.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> jwt = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    // UserAdapter needs __typename as the first field of the user object.
                    1 -> user = Adapters.obj(UserAdapter, true).fromJson(reader, customScalarAdapters)
                    else -> return OnSuccessfulAuthentication(
                        jwt = jwt!!,
                        user = user!!
                    )
                }
            }
        }

        /**
         * Writes jwt, then user, matching RESPONSE_NAMES order.
         */
        fun writeAuthPayload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnSuccessfulAuthentication) {
            writer.name("jwt")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.jwt)
            writer.name("user")
            Adapters.obj(UserAdapter, true).toJson(writer, customScalarAdapters, value.user)
        }
    }
}
