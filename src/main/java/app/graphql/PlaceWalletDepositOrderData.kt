/*
 * Top-level mutation result wrapping a non-null placeWalletDepositOrder; toString prints it under
 * the name Data rather than its class name.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class PlaceWalletDepositOrderData(
    val placeWalletDepositOrder: PlaceWalletDepositOrder,
) : Mutation.Data {
    override fun toString(): String {
        return "Data(placeWalletDepositOrder=$placeWalletDepositOrder)"
    }
}
