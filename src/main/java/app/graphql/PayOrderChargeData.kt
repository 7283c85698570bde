/*
 * Top-level mutation result wrapping a non-null payOrderCharge; toString prints it under the name
 * Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PayOrderChargeData(
    val payOrderCharge: PayOrderCharge,
) : Mutation.Data {
    override fun toString(): String {
        return "Data(payOrderCharge=$payOrderCharge)"
    }
}
