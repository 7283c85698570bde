package app.graphql.adapters

import app.graphql.PlaceSubscriptionOrder
import w5.p4_2

/**
 * Holds __typename plus one optional field per type condition. A fragment field is filled only
 * when __typename matches its condition, so at most the matching fragments are non-null.
 */
object OrderResultAdapter : l3.a_2<PlaceSubscriptionOrder> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): PlaceSubscriptionOrder {
        var __typename: String? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> __typename = l3.c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without __typename no fragment can be chosen, so a response lacking it fails here
        // instead of yielding an empty order.
        check(__typename != null) { "__typename was not found" }
        return PlaceSubscriptionOrder(
            __typename = __typename,
            // Each matching fragment rewinds the reader and reads the object again from its start
            onOrder = if (p4_2.a(p4_2.b("Order"), customScalarAdapters.b.d(), __typename, customScalarAdapters.b)) {
                reader.e0()
                OnOrderAdapter.fromJson(reader, customScalarAdapters)
            } else null,
            onSubscriptionOrderError = if (p4_2.a(p4_2.b("SubscriptionOrderError"), customScalarAdapters.b.d(), __typename, customScalarAdapters.b)) {
                reader.e0()
                OnSubscriptionOrderErrorAdapter.fromJson(reader, customScalarAdapters)
            } else null
        )
    }

    /**
     * Writes __typename first, then the fields of each non-null fragment; a null fragment writes
     * nothing.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: PlaceSubscriptionOrder) {
        writer.j0("__typename")
        l3.c_2.a.b(writer, customScalarAdapters, value.__typename)
        value.onOrder?.let { OnOrderAdapter.toJson(writer, customScalarAdapters, it) }
        value.onSubscriptionOrderError?.let { OnSubscriptionOrderErrorAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
