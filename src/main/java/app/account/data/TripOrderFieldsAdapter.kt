package app.account.data

abstract class TripOrderFieldsAdapter : l3.a_2<TripOrderFields> {
    companion object {
        val responseNames: List<String> = listOf(
		    "__typename",
		    "token",
		    "amount"

        )

        /**
         * __typename and token are required and throw NullPointerException at their !! when
         * absent, while amount may stay null. These checks run only after the order-lines fragment
         * has been read.
         */
        fun readTripOrderFields(reader: p3.d_2, customScalarAdapters: l3.k_2): TripOrderFields{
            var typename: String? = null
            var token: String? = null
            var amount: Double? = null
            while (true) {
                when (reader.c0(responseNames)) {
                    0 -> typename = l3.c_2.a.a(reader, customScalarAdapters)
                    1 -> token = l3.c_2.a.a(reader, customScalarAdapters)
                    2 -> amount = l3.c_2.a(l3.c_2.c).a(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The fragment's fields are read again from the start of the same object
            reader.e0()
            val orderLinesFields = OrderLinesFieldsAdapter.readOrderLinesFields(reader, customScalarAdapters)

            return TripOrderFields(
                __typename = typename!!,
                token = token!!,
                amount = amount,
                orderLinesFields = orderLinesFields
            )
        }
    }
}
