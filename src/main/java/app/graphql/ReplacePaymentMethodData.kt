/*
 * Mutation result that wraps a non-null ReplacePaymentMethod, and equality and hash both delegate
 * to it.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

class ReplacePaymentMethodData(
    val replacePaymentMethod: ReplacePaymentMethod
) : Mutation.Data {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplacePaymentMethodData) return false
        if (replacePaymentMethod != other.replacePaymentMethod) return false
        return true
    }

    override fun hashCode(): Int {
        return replacePaymentMethod.hashCode()
    }

    override fun toString(): String {
        // The text uses the generic label Data, so a printed value does not show which mutation
        // produced it.
        return "Data(replacePaymentMethod=$replacePaymentMethod)"
    }
}
