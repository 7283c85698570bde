package app.graphql.adapters

import app.graphql.PayoffUnpaidOrdersData
import l3.a_2
import l3.c_2
import l3.k_2
import l3.t_2
import p3.d_2
import p3.e_2

object PayoffUnpaidOrdersAdapter : a_2<PayoffUnpaidOrdersData> {
    val RESPONSE_NAMES: List<String> = listOf("payoffUnpaidOrders")

    /**
     * payoffUnpaidOrders is optional: a response without the key gives a null list rather than an
     * error.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): PayoffUnpaidOrdersData {
        var payoffUnpaidOrders: List<PayoffUnpaidOrdersData.PayoffUnpaidOrder>? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> payoffUnpaidOrders = c_2.a(t_2(c_2.b(NamedFragmentAdapter, true), 0)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return PayoffUnpaidOrdersData(
            payoffUnpaidOrders = payoffUnpaidOrders,
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: PayoffUnpaidOrdersData) {
        writer.j0("payoffUnpaidOrders")
        // The adapter chain matches the one in a, so written output has the shape the reader
        // expects.
        c_2.a(t_2(c_2.b(NamedFragmentAdapter, true), 0)).b(writer, customScalarAdapters, value.payoffUnpaidOrders)
    }
}
