/*
 * Decodes the result of placing a wallet deposit order into PlaceWalletDepositOrder, which has an
 * onOrder member and an onWalletDepositOrderError member. The two cases are told apart by
 * __typename. fromJson reads __typename first and checks it against Order and
 * WalletDepositOrderError. For a match it rewinds and lets that fragment adapter reread the object
 * from its start. PlaceWalletDepositOrderAdapter wraps this adapter in obj(true), so the object is
 * buffered and can be rewound.
 */
package app.graphql.adapters

import app.graphql.OnOrder2
import app.graphql.OnWalletDepositOrderError
import app.graphql.PlaceWalletDepositOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WalletDepositOrderResultAdapter : Adapter<PlaceWalletDepositOrder> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PlaceWalletDepositOrder {
        var __typename: String? = null
        var onOrder: OnOrder2? = null
        var onWalletDepositOrderError: OnWalletDepositOrderError? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without __typename no branch can be chosen, so this throws IllegalStateException with
        // the message below.
        checkNotNull(__typename) {
            "__typename was not found".toString()
        }

        // check if onOrder
        if (
            possibleTypes("Order").evaluate(
                customScalarAdapters.adapterContext.variables(),
                __typename!!,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // backtrack to the beginning of the object
            reader.rewind()
            // For __typename "Order" only this branch matches, so onWalletDepositOrderError stays
            // null.
            onOrder = OrderFragmentAdapter.fromJson(reader, customScalarAdapters)
        }

        // check if onWalletDepositOrderError
        if (
            possibleTypes("WalletDepositOrderError").evaluate(
                customScalarAdapters.adapterContext.variables(),
                __typename!!,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // backtrack to the beginning of the object
            reader.rewind()
            // For "WalletDepositOrderError" the message and description are read instead. Any
            // other typename leaves both members null.
            onWalletDepositOrderError = WalletDepositOrderErrorFragmentAdapter.fromJson(reader, customScalarAdapters)
        }

        return PlaceWalletDepositOrder(
            __typename = __typename!!,
            onOrder = onOrder,
            onWalletDepositOrderError = onWalletDepositOrderError
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceWalletDepositOrder
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Only the member that is set gets written, its fields flattened into the current object
        // after __typename. This gives the shape fromJson reads.
        if (value.onOrder != null) {
            OrderFragmentAdapter.toJson(writer, customScalarAdapters, value.onOrder)
        }
        if (value.onWalletDepositOrderError != null) {
            WalletDepositOrderErrorFragmentAdapter.toJson(writer, customScalarAdapters, value.onWalletDepositOrderError)
        }
    }
}
