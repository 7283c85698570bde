package app.graphql

import app.graphql.adapters.UpdateProductRenewalAdapter
import l3.Adapters
import l3.CustomScalarAdapters
import l3.u_2
import l3.w_2
import p3.JsonWriter

/**
 * Both variables are declared with ! in the operation text, so b() writes both on every call and
 * never skips one.
 */
class UpdateProductRenewalMutation(
    val productId: String,
    val isEnabled: Boolean
) : u_2<Any> {
    override fun a(): w_2<Any> {
        return Adapters.b(UpdateProductRenewalAdapter,false)
    }

    override fun b(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The keys passed to j0 must match the $productId and $isEnabled names declared in d();
        // renaming only one side breaks the request.
        writer.j0("productId")
        Adapters.a.b(writer,customScalarAdapters,productId)
        writer.j0("isEnabled")
        Adapters.f.b(writer,customScalarAdapters,isEnabled)
    }

    override fun c(): String {
        return "33c39c1aa00c685487ff99b218a010864d58a30bf7acf828a5105e8ffcc26b83"
    }

    override fun d(): String {
        return "mutation UpdateProductRenewal(\$productId: ID!, \$isEnabled: Boolean!) { updateProductRenewal(productId: \$productId, isEnabled: \$isEnabled) { __typename ... on User { __typename ...productRenewalFields } ... on UpdateProductRenewalError { errorCode message } } }  fragment productRenewalFields on User { productRenewals { __typename ... on ProductRenewalPending { product { id } } ... on ProductRenewalScheduled { product { id price } scheduledAt } ... on ProductRenewalFailed { product { id name } } } }"
    }

    override fun e(): String {
        return "UpdateProductRenewal"
    }

    /**
     * Equality and hash use only the two constructor values, so two instances for the same product
     * and flag compare equal.
     */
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
}
