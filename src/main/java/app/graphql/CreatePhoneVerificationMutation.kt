package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.CreatePhoneVerificationDataAdapter
import app.request.CreatePhoneVerificationInput
import l3.c_2
import l3.k_2
import l3.u_2
import l3.w_2
import p3.e_2

/**
 * The document can return a PhoneVerification, a PhoneVerificationError or a
 * PhoneVerificationRateLimit, so callers must handle all three result shapes.
 */
data class CreatePhoneVerificationMutation(
    val input: CreatePhoneVerificationInput,
) : u_2<CreatePhoneVerificationData> {
    override fun a(): w_2<CreatePhoneVerificationData> {
        return c_2.b(CreatePhoneVerificationDataAdapter, false)
    }

    override fun d(): String {
        return "mutation CreatePhoneVerification(\$input: CreatePhoneVerificationInput!) { createPhoneVerification(input: \$input) { __typename ... on PhoneVerification { sid to } ... on PhoneVerificationError { errorCode message } ... on PhoneVerificationRateLimit { message ttl } } }"
    }

    override fun c(): String {
        return "51106e1abbb8a759086a78e921e0c8e1e65c8ddd78f2159742b80b1a562d4e9f"
    }

    /**
     * Must match the operation name declared in the document text.
     */
    override fun e(): String {
        return "CreatePhoneVerification"
    }

    /**
     * The "input" key must match the $input variable declared in the document, which is non-null,
     * so it is always written.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("input")
        c_2.b(GeneratedTypeAdapter.createPhoneVerificationInput, false).b(writer, customScalarAdapters, input)
    }
}
