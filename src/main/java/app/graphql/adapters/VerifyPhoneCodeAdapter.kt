package app.graphql.adapters

import app.graphql.VerifyPhoneCodeAndAuthenticate
import app.graphql.VerifyPhoneCodeAndAuthenticateData
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the verifyPhoneCodeAndAuthenticate payload and hands the inner object to
 * AuthenticationResultAdapter.
 */
object VerifyPhoneCodeAdapter : Adapter2<VerifyPhoneCodeAndAuthenticateData> {
    private val RESPONSE_NAMES = ListBuilder.of("verifyPhoneCodeAndAuthenticate")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): VerifyPhoneCodeAndAuthenticateData {
        var result: VerifyPhoneCodeAndAuthenticate? = null
        while (true) {
            // Reading continues while the next name is the expected key, so a repeated key
            // overwrites result. Any other selectName result ends the object.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                result = Adapters.obj(AuthenticationResultAdapter, true).fromJson(reader, customScalarAdapters)
                continue
            }
            // result!! throws NullPointerException when the key was absent, so the payload is
            // mandatory.
            return VerifyPhoneCodeAndAuthenticateData(
                verifyPhoneCodeAndAuthenticate = result!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerifyPhoneCodeAndAuthenticateData) {
        writer.name("verifyPhoneCodeAndAuthenticate")
        Adapters.obj(AuthenticationResultAdapter, true).toJson(writer, customScalarAdapters, value.verifyPhoneCodeAndAuthenticate)
    }
}
