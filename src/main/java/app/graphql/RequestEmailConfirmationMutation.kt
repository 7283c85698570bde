/*
 * Describes a GraphQL mutation that asks the server to confirm one email address. The Apollo
 * client sends name, document and id, then writes the email argument with serializeVariables. It
 * decodes the reply into RequestEmailConfirmationData through adapter, starting from the Mutation
 * root type.
 */
package app.graphql

import app.graphql.adapters.RequestEmailConfirmationAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class RequestEmailConfirmationMutation(val email: String) : Mutation<RequestEmailConfirmationData> {
    override fun name() = "RequestEmailConfirmation"

    /**
     * The field has no selection set, so the reply holds only a single leaf value for
     * requestEmailConfirmation.
     */
    override fun document() = "mutation RequestEmailConfirmation(\$email: String!) { requestEmailConfirmation(email: \$email) }"

    override fun id() = "b118b5593fa28b8b651561c744ad3cef4e7970999dcc238e9c5a1ae3ce504d7a"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // email is declared String!, so it is written on every call.
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, email)
    }

    override fun adapter() = RequestEmailConfirmationAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
