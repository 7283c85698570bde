package app.graphql.adapters

import app.graphql.PayoffUnpaidOrdersData
import app.account.data.PaymentFieldsAdapter
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object NamedFragmentAdapter : a_2<PayoffUnpaidOrdersData.PayoffUnpaidOrder> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * A missing __typename throws NullPointerException at the !! below, only after the payment
     * fields have already been read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): PayoffUnpaidOrdersData.PayoffUnpaidOrder {
        var __typename: String? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> __typename = c_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind to read the fragment fields from the same object
        reader.e0()
        val paymentFields = PaymentFieldsAdapter.read(reader, customScalarAdapters)

        return PayoffUnpaidOrdersData.PayoffUnpaidOrder(
            typename = __typename!!,
            paymentFields = paymentFields
        )
    }

    /**
     * Payment fields are written into the same object after __typename, with no key of their own.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2, value: PayoffUnpaidOrdersData.PayoffUnpaidOrder) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        val paymentInfoFields = PaymentFieldsAdapter.FIELD_NAMES
        PaymentFieldsAdapter.write(writer, customScalarAdapters, value.paymentFields)
    }
}
