/*
 * Reads TripOrderFields from one JSON object in two passes. The first pass takes __typename, token
 * and amount. The reader is then rewound so that OrderLinesFieldsAdapter can parse the same object
 * for the fragment. Only reading is provided here.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable

abstract class TripOrderFieldsAdapter : Adapter<TripOrderFields> {
    companion object {
        val responseNames: List<String> = listOf(
		    "__typename",
		    "token",
		    "amount"

        )

        /**
         * The reader passed in must support rewind, because the fragment pass starts again from
         * the object's beginning.
         */
        fun readTripOrderFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripOrderFields{
            var typename: String? = null
            var token: String? = null
            var amount: Double? = null
            while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> token = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() lets a JSON null amount become null instead of failing in
                    // DoubleAdapter.
                    2 -> amount = DoubleAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The fragment's fields are read again from the start of the same object
            reader.rewind()
            // The whole adapter is called here, not a read helper, on the rewound reader.
            val orderLinesFields = OrderLinesFieldsAdapter.fromJson(reader, customScalarAdapters)

            // A missing __typename or token makes the matching !! throw.
            return TripOrderFields(
                __typename = typename!!,
                token = token!!,
                amount = amount,
                orderLinesFields = orderLinesFields
            )
        }
    }
}
