/*
 * Top-level adapter for the verify-phone-code-and-authenticate operation. Its single required
 * field is delegated to AuthenticationResultAdapter, wrapped with obj(true) so that adapter
 * receives a buffered copy of the nested object.
 */
package app.graphql.adapters

import app.graphql.VerifyPhoneCodeAndAuthenticate
import app.graphql.VerifyPhoneCodeAndAuthenticateData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VerifyPhoneCodeAdapter : Adapter<VerifyPhoneCodeAndAuthenticateData> {
    private val RESPONSE_NAMES = listOf("verifyPhoneCodeAndAuthenticate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerifyPhoneCodeAndAuthenticateData {
        var result: VerifyPhoneCodeAndAuthenticate? = null
        while (true) {
            // Index 0 stores the result and loops back for more names; any other value returns
            // immediately.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                result = AuthenticationResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                continue
            }
            // result!! throws when verifyPhoneCodeAndAuthenticate never appeared, so an empty data
            // object is rejected rather than returned.
            return VerifyPhoneCodeAndAuthenticateData(
                verifyPhoneCodeAndAuthenticate = result!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneCodeAndAuthenticateData) {
        writer.name("verifyPhoneCodeAndAuthenticate")
        AuthenticationResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.verifyPhoneCodeAndAuthenticate)
    }
}
