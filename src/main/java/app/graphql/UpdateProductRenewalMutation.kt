/*
 * Describes the GraphQL mutation that turns renewal of one product on or off. serializeVariables
 * writes productId and then isEnabled, and the document declares both as required. The adapter
 * from adapter() parses the reply into UpdateProductRenewalData. The reply is either the user,
 * with renewals that are each pending, scheduled or failed, or an error that carries a code and a
 * message. Equality and hash use both constructor values.
 */
package app.graphql

import app.graphql.adapters.UpdateProductRenewalAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class UpdateProductRenewalMutation(
    val productId: String,
    val isEnabled: Boolean
) : Mutation<UpdateProductRenewalData> {
    override fun adapter(): Adapter<UpdateProductRenewalData> {
        return UpdateProductRenewalAdapter.obj(false)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        writer.name("productId")
        // The string adapter writes productId, while the document declares it as ID!; GraphQL
        // serializes ID values as strings.
        StringAdapter.toJson(writer,customScalarAdapters,productId)
        writer.name("isEnabled")
        BooleanAdapter.toJson(writer,customScalarAdapters,isEnabled)
    }

    override fun id(): String {
        return "33c39c1aa00c685487ff99b218a010864d58a30bf7acf828a5105e8ffcc26b83"
    }

    override fun document(): String {
        // __typename tells the two reply branches apart: User carries the renewal fields, and
        // UpdateProductRenewalError carries errorCode and message.
        return "mutation UpdateProductRenewal(\$productId: ID!, \$isEnabled: Boolean!) { updateProductRenewal(productId: \$productId, isEnabled: \$isEnabled) { __typename ... on User { __typename ...productRenewalFields } ... on UpdateProductRenewalError { errorCode message } } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }"
    }

    override fun name(): String {
        return "UpdateProductRenewal"
    }

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateProductRenewalMutation) return false
        if (productId != other.productId) return false
        if (isEnabled != other.isEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateProductRenewalMutation(productId=$productId, isEnabled=$isEnabled)"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
