/*
 * Mutation result that wraps the payInvoiceCharge field; toString labels it Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PayInvoiceChargeData(
    val payInvoiceCharge: PayInvoiceCharge
) : Mutation.Data {
    override fun toString(): String {
        return "Data(payInvoiceCharge=$payInvoiceCharge)"
    }
}
