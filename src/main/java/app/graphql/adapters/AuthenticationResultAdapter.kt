/*
 * Decodes and encodes a result whose shape is chosen by its __typename. fromJson scans the object
 * for __typename. Then, for each of two type names that matches, it rewinds and lets
 * AuthPayloadAdapter or ErrorAdapter read the whole object as that fragment. toJson writes
 * __typename and then whichever fragment value is set, into the same writer.
 */
package app.graphql.adapters

import app.graphql.OnPhoneVerificationError2
import app.graphql.OnSuccessfulAuthentication
import app.graphql.VerifyPhoneCodeAndAuthenticate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object AuthenticationResultAdapter : Adapter<VerifyPhoneCodeAndAuthenticate> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPhoneCodeAndAuthenticate {
        var `__typename`: String? = null
        var onSuccessfulAuthentication: OnSuccessfulAuthentication? = null
        var onPhoneVerificationError: OnPhoneVerificationError2? = null

        // The loop stops once selectName gives an index outside RESPONSE_NAMES; only index 0,
        // __typename, is stored.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without a type name no fragment can be chosen, so its absence throws
        // IllegalStateException with this message.
        check(`__typename` != null) {
            "__typename was not found"
        }

        val adapterContext = customScalarAdapters.adapterContext

        // Each matching inline fragment reads the object again from its start.
        if (possibleTypes("SuccessfulAuthentication").evaluate(adapterContext.variables(), `__typename`, adapterContext, null)) {
            // rewind needs a reader that has buffered the object, since the scan above has already
            // moved past __typename.
            reader.rewind()
            onSuccessfulAuthentication = AuthPayloadAdapter.readAuthPayload(reader, customScalarAdapters)
        }
        if (possibleTypes("PhoneVerificationError").evaluate(adapterContext.variables(), `__typename`, adapterContext, null)) {
            reader.rewind()
            onPhoneVerificationError = ErrorAdapter.readError(reader, customScalarAdapters)
        }

        // For any __typename other than the two tested, both fragments stay null and only the name
        // is returned.
        return VerifyPhoneCodeAndAuthenticate(
            __typename = `__typename`,
            onSuccessfulAuthentication = onSuccessfulAuthentication,
            onPhoneVerificationError = onPhoneVerificationError
        )
    }

    /**
     * Opens no object itself, so the caller must already have begun the object these fields go
     * into.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneCodeAndAuthenticate) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        value.onSuccessfulAuthentication?.let {
            AuthPayloadAdapter.writeAuthPayload(writer, customScalarAdapters, it)
        }
        value.onPhoneVerificationError?.let {
            ErrorAdapter.writeError(writer, customScalarAdapters, it)
        }
    }

    val RESPONSE_NAMES = listOf("__typename")
}
