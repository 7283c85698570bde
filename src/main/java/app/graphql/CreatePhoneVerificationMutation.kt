/*
 * Describes the CreatePhoneVerification GraphQL mutation for Apollo: the query text, its id and
 * name, how the single input variable is written, and which adapter reads the response into
 * CreatePhoneVerificationData.
 */
package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CreatePhoneVerificationDataAdapter
import app.request.CreatePhoneVerificationInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class CreatePhoneVerificationMutation(
    val input: CreatePhoneVerificationInput,
) : Mutation<CreatePhoneVerificationData> {
    override fun adapter(): Adapter<CreatePhoneVerificationData> {
        // Wraps the data adapter as an unbuffered object adapter, so the response is parsed as it
        // streams in rather than read whole first.
        return CreatePhoneVerificationDataAdapter.obj(false)
    }

    override fun document(): String {
        // The server may answer with one of three types, and __typename tells the adapter which
        // inline fragment's fields are present.
        return "mutation CreatePhoneVerification(\$input: CreatePhoneVerificationInput!) { createPhoneVerification(input: \$input) { __typename ... on PhoneVerification { sid to } ... on PhoneVerificationError { errorCode message } ... on PhoneVerificationRateLimit { message ttl } } }"
    }

    override fun id(): String {
        return "51106e1abbb8a759086a78e921e0c8e1e65c8ddd78f2159742b80b1a562d4e9f"
    }

    override fun name(): String {
        return "CreatePhoneVerification"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("input")
        // The caller opens and closes the surrounding JSON object, so this writes only the input
        // name and its value.
        GeneratedTypeAdapter.createPhoneVerificationInput.obj(false).toJson(writer, customScalarAdapters, input)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
