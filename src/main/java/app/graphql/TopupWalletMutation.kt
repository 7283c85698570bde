/*
 * Defines the TopupWallet GraphQL mutation, which places a wallet deposit order for an amount.
 * PlaceWalletDepositOrderAdapter reads the reply. The reply is either an Order with its id and
 * available payment methods, or a WalletDepositOrderError with a message and a description.
 */
package app.graphql

import app.graphql.adapters.PlaceWalletDepositOrderAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class TopupWalletMutation(
    val amount: Double,
) : Mutation<PlaceWalletDepositOrderData> {
    override fun document(): String =
        """
        mutation TopupWallet(${'$'}amount: Money!) { placeWalletDepositOrder(amount: ${'$'}amount) { __typename ... on Order { id availablePaymentMethods } ... on WalletDepositOrderError { message description } } }
        """
            .trimIndent()

    override fun name(): String = "TopupWallet"

    override fun adapter(): Adapter<PlaceWalletDepositOrderData> =
        PlaceWalletDepositOrderAdapter.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The Double goes out as a JSON number for the Money! variable, so an amount of 50.0 is
        // sent as "amount": 50.0.
        writer.name("amount")
        DoubleAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = amount,
        )
    }

    /**
     * Fixed id, the same for every instance whatever the amount.
     */
    override fun id(): String = "04878a21e1a7aa246baf9c3f0a1e26e9828c604350e2f01a75d9aad75e2b9136"

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
